/*
 * Reports a tap on a section row's container to the table's click listener, reading the position
 * from the tapped view's tag.
 */
package cn.velnovex.edog.widget;

import android.view.View;

class CellContainerClickListener implements View.OnClickListener {
	final UITableView table;

	CellContainerClickListener(UITableView table) {
		this.table = table;
	}

	@Override
	public void onClick(View v) {
		if (table.clickListener != null)
			table.clickListener.onItemClick((Integer) v.getTag());
	}
}
