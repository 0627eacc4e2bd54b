package cn.velnovex.edog.model;

/**
 * A camera the user reports: position in 1e-6 degrees, direction 1/2/4/8, type and speed limit.
 */
public class CameraPoint {

	public int latitude;
	public int longitude;
	public int direction;
	public int type;
	public int speed;
}
