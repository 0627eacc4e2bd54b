/*
 * Reacts to each edit of the search text. Any non-empty text requests suggestions for the whole
 * current string, and clearing the field shows the search history again. The before and after
 * hooks do nothing.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

	final SearchMainActivity activity;

	SearchTextWatcher(SearchMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			activity.fetchSuggestions(s.toString());
		} else {
			activity.showHistory();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
