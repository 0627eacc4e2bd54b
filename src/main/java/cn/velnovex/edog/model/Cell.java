package cn.velnovex.edog.model;

/**
 * A row of UITableView.
 */
public abstract class Cell {

	protected boolean clickable = true;

	public boolean isClickable() {
		return clickable;
	}
}
