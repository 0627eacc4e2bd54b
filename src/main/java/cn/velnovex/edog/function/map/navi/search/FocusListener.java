/*
 * Shows the suggestion list while the watched view has focus, and hides it without leaving layout
 * space when focus leaves.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.view.View;

class FocusListener implements View.OnFocusChangeListener {

	final SearchMainActivity activity;

	FocusListener(SearchMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			activity.suggestListView.setVisibility(View.VISIBLE);
		else
			activity.suggestListView.setVisibility(View.GONE);
	}

}
