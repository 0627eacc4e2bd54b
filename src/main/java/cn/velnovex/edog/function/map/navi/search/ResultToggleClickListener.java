/*
 * Click handler that flips the host's listMode flag before calling toggleListMap, so that method
 * already sees the new mode.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.view.View;

class ResultToggleClickListener implements View.OnClickListener {
	final SearchResultActivity activity;

	ResultToggleClickListener(SearchResultActivity host) {
		activity = host;
	}

	@Override
	public void onClick(View v) {
		activity.listMode = !activity.listMode;
		activity.toggleListMap();
	}
}
