package cn.velnovex.edog.function.map.navi.search;

import android.view.View;

/**
 * A click clears the search input and shows the history again. The class keeps no state of its own.
 */
class SearchMainClickListener implements View.OnClickListener {

	final SearchMainActivity activity;

	SearchMainClickListener(SearchMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetSearch();
	}

}
