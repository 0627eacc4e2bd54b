/*
 * Builds the context menu for a view with two fixed entries in group 0, delete one item and delete
 * all.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.view.ContextMenu;
import android.view.View;

import cn.velnovex.edoglite.R;

class ContextMenuCreator implements View.OnCreateContextMenuListener {

	final SearchMainActivity activity;

	ContextMenuCreator(SearchMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Item ids 0 and 1 are what a selection handler receives to tell the two choices apart.
		menu.add(0, 0, 0, R.string.menu_delete_item);
		menu.add(0, 1, 0, R.string.menu_delete_all);
	}

}
