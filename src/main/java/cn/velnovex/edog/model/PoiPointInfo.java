/*
 * A UITableView text row with an optional icon, a title and a subtitle; clickable comes from Cell
 * and is true unless the three-argument constructor sets it.
 */
package cn.velnovex.edog.model;

/**
 * A text row of UITableView: icon, title, subtitle; an active row shows its chevron.
 */
public class PoiPointInfo extends Cell {

	/**
	 * Stays -1 until setIconRes is called.
	 */
	private int imageResId = -1;
	private String title;
	private String subtitle;
	private boolean active = false;

	public PoiPointInfo(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}

	/**
	 * Leaves the subtitle null and passes the clickable flag through.
	 */
	public PoiPointInfo(String title, boolean clickable) {
		this(title, null, clickable);
	}

	public PoiPointInfo(String title, String subtitle, boolean clickable) {
		this(title, subtitle);
		this.clickable = clickable;
	}

	public int getImageResId() {
		return imageResId;
	}

	public void setIconRes(int imageResId) {
		this.imageResId = imageResId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * False until setActive(true), so rows show no chevron by default.
	 */
	public boolean hasChevron() {
		return active;
	}
}
