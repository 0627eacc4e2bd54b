/*
 * Click handler that closes its OverSpeedDistanceActivity through finishWithAnimation, ignoring
 * which view fired.
 */
package cn.velnovex.edog.function.setting;

import android.view.View;

class OverSpeedDistanceClickListener implements View.OnClickListener{
	final OverSpeedDistanceActivity activity;
	
	OverSpeedDistanceClickListener(OverSpeedDistanceActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finishWithAnimation();
	}
}
