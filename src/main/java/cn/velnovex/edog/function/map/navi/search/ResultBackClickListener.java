/*
 * Click handler that closes the host SearchResultActivity by calling its finishWithAnimation.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.view.View;

class ResultBackClickListener implements View.OnClickListener {
	final SearchResultActivity activity;

	ResultBackClickListener(SearchResultActivity host) {
		activity = host;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnimation();
	}
}
