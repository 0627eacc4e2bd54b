package cn.velnovex.edog.model;

import android.view.View;

/**
 * A UITableView row that shows a given view.
 */
public class TableSection extends Cell {

	private View view;

	public TableSection(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}
}
