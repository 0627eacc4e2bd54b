/*
 * Hides the soft keyboard and starts a search with the trimmed field text when the keyboard's
 * editor action fires.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

	final SearchMainActivity activity;

	EditorActionListener(SearchMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// A null event means the action came from the keyboard's action key. A key event runs the
		// search only on its non-down phase, so one Enter press searches once.
		if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.keywordEdit.getWindowToken(), 0);
			activity.startSearch(v.getText().toString().trim(), false);
		}
		// Returning true consumes the action every time, including the ignored down event.
		return true;
	}

}
