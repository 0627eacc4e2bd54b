package cn.velnovex.edog.function.carlife;

import cn.velnovex.edog.network.ResultCallback;
import cn.velnovex.edoglite.R;

/**
 * Success (onResult) shows the follow label and clears following. The error paths put the unfollow
 * label back and leave following untouched.
 */
class UnfollowCallback  implements ResultCallback{
		
	final NewCarLifeOtherDetailActivity  activity ;
	
	UnfollowCallback (NewCarLifeOtherDetailActivity _activity){
		this.activity = _activity ;
	}

	@Override
	public void onResult(String msg) {
		activity.setFollowText(R.string.follow);
		activity.following = false ;
		activity.refreshFollowButton();
	}



	@Override
	public void onErrorCode(String msg, String detail, int code) {
		activity.setFollowText(R.string.unfollow);
		activity.refreshFollowButton();
	}



	@Override
	public void onErrorDetail(String msg, String detail) {
		activity.setFollowText(R.string.unfollow);
		activity.refreshFollowButton();
	}
}
