package cn.velnovex.edog.widget;

import android.view.View;

class TableItemLongClickListener implements View.OnLongClickListener {
	final UITableView table;
	final View view;

	TableItemLongClickListener(UITableView table, View view) {
		this.table = table;
		this.view = view;
	}

	@Override
	public boolean onLongClick(View v) {
		// Reads the tag of the row captured at construction. A long click passed on is consumed, so
		// the row's click does not also fire on release.
		if (table.longClickListener != null) {
			table.longClickListener.onLongItemClick((Integer) view.getTag());
			return true;
		}
		return false;
	}
}
