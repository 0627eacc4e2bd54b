/*
 * Runnable bound to a SearchResultActivity that checks the host's mapView and returns when it is
 * null.
 */
package cn.velnovex.edog.function.map.navi.search;

class EmptyResultCheckTask implements Runnable {
	final SearchResultActivity activity;

	EmptyResultCheckTask(SearchResultActivity host) {
		activity = host;
	}

	@Override
	public void run() {
		if (activity.mapView == null) {
			return;
		}
	}
}
