/*
 * Runnable that calls showOnMap on the host SearchResultActivity when run.
 */
package cn.velnovex.edog.function.map.navi.search;

class ResultUpdateTask implements Runnable {
	final SearchResultActivity activity;

	ResultUpdateTask(SearchResultActivity host) {
		activity = host;
	}

	@Override
	public void run() {
		activity.showOnMap();
	}
}
