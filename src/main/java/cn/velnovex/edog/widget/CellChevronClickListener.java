/*
 * Forwards a chevron tap to the table's chevronClickListener, passing the row position captured
 * when this listener was built.
 */
package cn.velnovex.edog.widget;

import android.view.View;

class CellChevronClickListener implements View.OnClickListener {
	final UITableView table;
	final Integer position;

	CellChevronClickListener(UITableView table, Integer pos) {
		this.table = table;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		table.chevronClickListener.onItemClick(this.position);
	}
}
