/*
 * Handler bound to a SliderRelativeLayout; its handleMessage takes no action for any message.
 */
package cn.velnovex.edog.widget;

import android.os.Handler;
import android.os.Message;

class SliderHandler extends Handler {

	final SliderRelativeLayout layout;

	SliderHandler(SliderRelativeLayout sliderlayout) {
		layout = sliderlayout;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
