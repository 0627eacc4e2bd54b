package cn.velnovex.edog.model;

/**
 * One recently broadcast traffic report: type (11 smooth, 12 slow, 13 congested), text and time.
 */
public class RecentItem {

	private int type;
	private String title;
	private String time;

	public RecentItem(int type, String title, String time) {
		this.type = type;
		this.title = title;
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}
}
