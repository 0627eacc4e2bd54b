package cn.velnovex.edog.model;

/**
 * One nearby traffic report: type (11 smooth, 12 slow, 13 congested), road, state text and time.
 */
public class TrafficItem {

	private int type;
	private String title;
	private String content;
	private String time;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
