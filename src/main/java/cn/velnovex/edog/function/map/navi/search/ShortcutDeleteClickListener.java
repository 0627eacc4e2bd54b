/*
 * Closes the dialog shown through DialogManager, then deletes the activity's shortcuts of the type
 * fixed at construction.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.view.View;

import cn.velnovex.edog.utils.DialogManager;

class ShortcutDeleteClickListener implements View.OnClickListener {

	final SearchMainActivity activity;
	final int type;

	ShortcutDeleteClickListener(SearchMainActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		DialogManager.dismissDialog();
		activity.deleteShortcutsOfType(type);
	}

}
