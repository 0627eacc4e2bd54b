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
		// Reads the tag of the row captured at construction. Returning false leaves the event
		// unconsumed, so the row's click also fires on release.
		if (table.longClickListener != null)
			table.longClickListener.onLongItemClick((Integer) view.getTag());
		return false;
	}
}
