/*
 * A click starts voice input in the search activity rather than a text search.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
	final SearchMainActivity activity;

	SearchButtonClickListener(SearchMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startVoiceInput();
	}

}
