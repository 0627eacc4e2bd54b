/*
 * Runnable that asks the host activity's mapView to redraw through postInvalidate, which may be
 * called from any thread.
 */
package cn.velnovex.edog.function.map.navi.search;

class ResultRedrawTask implements Runnable {
	final SearchResultActivity activity;

	ResultRedrawTask(SearchResultActivity host) {
		activity = host;
	}

	@Override
	public void run() {
		activity.mapView.postInvalidate();
	}
}
