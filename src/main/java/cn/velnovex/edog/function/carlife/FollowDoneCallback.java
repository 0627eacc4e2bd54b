/*
 * Ends a cache save started by FollowStatusCallback: success and failure alike post the parent's
 * code, so the detail list reloads from whatever the cache now holds.
 */
package cn.velnovex.edog.function.carlife;

import cn.velnovex.edog.cache.CacheCallback;

class FollowDoneCallback implements CacheCallback{

	final FollowStatusCallback parent ;
	
	FollowDoneCallback(FollowStatusCallback _callback){
		this.parent = _callback ;
	}
	
	@Override
	public void onSuccess() {
		parent.activity.handler.obtainMessage(parent.what).sendToTarget();
	}

	@Override
	public void onFailure(String msg) {
		parent.activity.handler.obtainMessage(parent.what).sendToTarget();
	}

}
