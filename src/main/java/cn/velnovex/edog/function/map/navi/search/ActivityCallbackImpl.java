/*
 * Keeps the search activity it was built with and declares no methods of its own.
 */
package cn.velnovex.edog.function.map.navi.search;

import cn.velnovex.edog.callback.ActivityCallback;

class ActivityCallbackImpl implements ActivityCallback {

	final SearchMainActivity activity;

	ActivityCallbackImpl(SearchMainActivity activity) {
		this.activity = activity;
	}

}
