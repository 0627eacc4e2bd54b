/*
 * Forwards a tap to NewCarLifeOtherDetailActivity.toggleFollow; it holds no state of its own.
 */
package cn.velnovex.edog.function.carlife;

import android.view.View;

class FollowClickListener implements View.OnClickListener{
	
	final NewCarLifeOtherDetailActivity activity ;
	
	FollowClickListener(NewCarLifeOtherDetailActivity _activity){
		this.activity = _activity ;
	}
	
	@Override
	public void onClick(View v) {
		activity.toggleFollow();
	}
}
