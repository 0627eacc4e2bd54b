package cn.velnovex.edog.function.carlife;

import cn.velnovex.edog.network.ResultCallback;
import cn.velnovex.edoglite.R;

/**
 * Success shows the unfollow label and sets following; errors put the follow label back. Like
 * UnfollowCallback, every outcome ends with refreshFollowButton.
 */
class FollowCallback  implements ResultCallback{
		
	
	final NewCarLifeOtherDetailActivity activity ;
	
	FollowCallback(NewCarLifeOtherDetailActivity _this){
		this.activity = _this ;
	}

	
	@Override
	public void onResult(String msg) {
		activity.setFollowText(R.string.unfollow);
		activity.following = true ;
		activity.refreshFollowButton();
	}
	
	@Override
	public void onErrorCode(String msg, String detail, int code) {
		activity.setFollowText(R.string.follow);
		activity.refreshFollowButton();
	}
	
	@Override
	public void onErrorDetail(String msg, String detail) {
		activity.setFollowText(R.string.follow);
		activity.refreshFollowButton();
		}
	}
