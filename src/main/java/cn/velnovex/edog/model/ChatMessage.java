/*
 * Holds one comment's author, text and time; each getter returns what its setter stored, and stays
 * null until it is set.
 */
package cn.velnovex.edog.model;

/**
 * One comment on a reported point.
 */
public class ChatMessage {

	private Integer uid;
	private String userName;
	private String message;
	private String time;

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
