/*
 * Click handler that finishes its OtherDistanceActivity via finishWithAnimation, whatever view was
 * clicked.
 */
package cn.velnovex.edog.function.setting;

import android.view.View;

class OtherDistanceClickListener implements View.OnClickListener {
	
	final OtherDistanceActivity activity;
	
	OtherDistanceClickListener(OtherDistanceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.finishWithAnimation();
	}
}
