package cn.velnovex.edog.model;

/**
 * A reported point shown on the map (camera, event or user car); coordinates in 1e-6 degrees.
 */
public class ChatInfo {

	/** The point's id on the server. */
	public int id;
	public int latitude;
	public int longitude;
	/** 10 and above stay visible when the map filters; 11 is a user car. */
	public int type;
	public int subType;
	public String detail;
	/** Car icon number for type 11. */
	public int iconIndex;
	/** Who reported the point, and when (Unix seconds). */
	public String name, time;
}
