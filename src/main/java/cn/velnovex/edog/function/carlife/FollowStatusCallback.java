/*
 * Handles a reply for the other-user detail screen that may carry both follow state and a post
 * list. A "follow" field sets the follow label and flag; an "item" list is saved to recordStore
 * and the code what is posted after the save through FollowDoneCallback. Any other reply, and each
 * error, posts the code at once, so the handler runs in every case.
 */
package cn.velnovex.edog.function.carlife;

import cn.velnovex.edog.function.carlife.model.CarLifeData;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.network.ResultCallback;
import cn.velnovex.edoglite.R;

import org.json.JSONException;
import org.json.JSONObject;

class FollowStatusCallback implements ResultCallback{
		
	final NewCarLifeOtherDetailActivity activity ;
	final int what ;
	
	FollowStatusCallback(NewCarLifeOtherDetailActivity _activity, int what){
		this.activity = _activity ;
		this.what = what ;
	}

	@Override
	public void onResult(String msg) {
		activity.logMessage("----fanhui--->"+msg);
		// contains is a plain text test, so the JSON is parsed whenever the word appears anywhere;
		// a JSONException only skips the follow update.
		if(msg.contains("follow")){
			JSONObject json;
			try {
				json = new JSONObject(msg);
				String follow = json.getString("follow");
				// 0 means not following; any other number means following.
				if(Integer.parseInt(follow)==0){
					activity.setFollowText(R.string.follow);
					activity.following = false ;
					activity.refreshFollowButton();
				}else{
					activity.setFollowText(R.string.unfollow);
					activity.following = true ;
					activity.refreshFollowButton();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if( msg.contains("item") ){
			
				CarLifeData cd = ApiClient.getInstance().parsePostList(msg);
				
				if( cd != null ){
					activity.logMessage("-----返回的数据--->"+cd.getCarLifes());
					// The owner info is stored under the signed-in user's id, not under
					// activity.uid. It is queued before the posts, so it is written when the
					// handler runs.
					activity.recordStore.saveUserInfo(cd.getOwner(), ""+ApiClient.getInstance().getUserId());
					activity.recordStore.saveCarlifes(""+activity.uid, cd.getCarLifes(), new FollowDoneCallback(this));
				}else{
					activity.handler.obtainMessage(what).sendToTarget();
				}
			
		}else{
			activity.handler.obtainMessage(what).sendToTarget();
		}
		
	}

	@Override
	public void onErrorCode(String msg, String detail, int code) {
		activity.handler.obtainMessage(what).sendToTarget();
	}

	@Override
	public void onErrorDetail(String msg, String detail) {
		activity.handler.obtainMessage(what).sendToTarget();
	}

	
}
