package cn.velnovex.edog.function.carlife;

import cn.velnovex.edog.cache.CacheCallback;

/**
 * Posts the caller's handler code only once the save succeeds, so the handler reloads a cache that
 * already holds the posts.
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
		// a failed save is ignored
	}

}
