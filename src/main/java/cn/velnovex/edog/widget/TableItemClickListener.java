/*
 * Reports a tap on a text row to the table's click listener, if one is set, using the row index
 * stored in the view's tag.
 */
package cn.velnovex.edog.widget;

import android.view.View;

class TableItemClickListener implements View.OnClickListener {
	final UITableView table;

	TableItemClickListener(UITableView table) {
		this.table = table;
	}

	@Override
	public void onClick(View v) {
		if (table.clickListener != null)
			table.clickListener.onItemClick((Integer) v.getTag());
	}
}
