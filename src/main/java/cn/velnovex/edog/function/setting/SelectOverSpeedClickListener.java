/*
 * Click handler that closes its SelectOverSpeedActivity through finishWithAnimation for any
 * clicked view.
 */
package cn.velnovex.edog.function.setting;

import android.view.View;

class SelectOverSpeedClickListener implements View.OnClickListener{
	final SelectOverSpeedActivity activity;
	
	SelectOverSpeedClickListener(SelectOverSpeedActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.finishWithAnimation();
	}
	
}
