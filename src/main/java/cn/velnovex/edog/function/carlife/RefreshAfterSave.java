package cn.velnovex.edog.function.carlife;

import cn.velnovex.edog.cache.CacheCallback;

/**
 * Posts the caller's handler code once the save is over, so the handler reloads a cache that
 * already holds the posts; after a failed save it shows what the cache has.
 */
class RefreshAfterSave implements CacheCallback{
	
	final PageLoadCallback parent ;
	
	RefreshAfterSave(PageLoadCallback handler){
		this.parent = handler ;
	}

	@Override
	public void onSuccess() {
		parent.fragment.handler.obtainMessage(parent.what).sendToTarget();
	}

	@Override
	public void onFailure(String msg) {
		parent.fragment.handler.obtainMessage(parent.what).sendToTarget();
	}

}
