/*
 * Runnable that calls scheduleRefresh on the host activity and then moves the POI overlay's focus
 * to the current selectedIndex.
 */
package cn.velnovex.edog.function.map.navi.search;

class ResultRefreshTask implements Runnable {
	final SearchResultActivity activity;

	ResultRefreshTask(SearchResultActivity host) {
		activity = host;
	}

	@Override
	public void run() {
		activity.scheduleRefresh();
		activity.poiOverlay.setFocusIndex(activity.selectedIndex);
	}
}
