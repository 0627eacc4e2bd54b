/*
 * PageCallback for a SearchResultActivity that calls loadResults on the host only when the
 * callback reports true; a false result is ignored.
 */
package cn.velnovex.edog.function.map.navi.search;

import cn.velnovex.edog.utils.PageCallback;

class LoadCallbackListener implements PageCallback {
	final SearchResultActivity activity;

	LoadCallbackListener(SearchResultActivity host) {
		activity = host;
	}

	@Override
	public void onResult(boolean result) {
		if (result) {
			activity.loadResults();
		}
	}
}
