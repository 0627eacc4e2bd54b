package cn.velnovex.edog.function.carlife;

import cn.velnovex.edog.function.carlife.model.CarLifeData;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.network.ResultCallback;

/**
 * Passes a post-list response on to the handler. The onResult body is saved first and the code
 * posted after the save; a body that is not saved and the error paths post the code at once.
 */
class PageLoadCallback implements ResultCallback{

	final CarLifeFragment fragment ;
	final int what ;
	
	PageLoadCallback(CarLifeFragment _fragment, int what){
		this.fragment = _fragment ;
		this.what = what ;
	}
	
	@Override
	public void onResult(String msg) {
		CarLifeData cd ;
		// A body without "item", or one that parses to null, is not saved; the code is posted at once.
		if( msg.contains("item") ){
			cd = ApiClient.getInstance().parsePostList(msg);
			if( cd != null ){
				// The owner info is stored under the signed-in user's id. It is queued first: both
				// saves run in turn on AsyncTask's serial executor, so the header is written too
				// when the handler runs.
				fragment.recordStore.saveUserInfo(cd.getOwner(), ""+ApiClient.getInstance().getUserId());
				// The handler code is sent from RefreshAfterSave only after the posts are written,
				// so the handler reads the new rows.
				fragment.recordStore.saveCarlifes(""+fragment.myUid, cd.getCarLifes(), new RefreshAfterSave(this));
			}else{
				fragment.handler.obtainMessage(what).sendToTarget();
			}
		}else{
			fragment.handler.obtainMessage(what).sendToTarget();
		}
	}

	@Override
	public void onErrorCode(String msg, String detail, int code) {
		fragment.handler.obtainMessage(what).sendToTarget();
	}

	@Override
	public void onErrorDetail(String msg, String detail) {
		fragment.handler.obtainMessage(what).sendToTarget();
	}

}
