/*
 * Touch interceptor for the HotRoadAdapter popup. An outside touch dismisses the adapter's
 * popupWindow and returns true to consume it; other touches return false.
 */
package cn.velnovex.edog.function.traffic;

import android.view.MotionEvent;
import android.view.View;

class HotRoadDismissPopupTouchListener implements View.OnTouchListener {
	private final HotRoadAdapter adapter;

	HotRoadDismissPopupTouchListener(HotRoadAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean re = false;
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			adapter.popupWindow.dismiss();
			re = true;
		}
		return re;
	}
}
