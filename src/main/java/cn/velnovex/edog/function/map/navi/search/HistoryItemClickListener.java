package cn.velnovex.edog.function.map.navi.search;

import android.view.View;

import cn.velnovex.edog.utils.DialogManager;

class HistoryItemClickListener implements View.OnClickListener {

	final SearchMainActivity activity;
	final int index;

	HistoryItemClickListener(SearchMainActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// Closes the current dialog first, then deletes the shortcuts of the type given at
		// construction.
		DialogManager.dismissDialog();
		activity.deleteShortcutsOfType(index);
	}

}
