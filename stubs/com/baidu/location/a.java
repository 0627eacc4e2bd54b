// Stand-in for the location SDK's fix (com.baidu.location.a): position, radius, direction and speed of one fix.
package com.baidu.location;

public class a {
	private double latitude;
	private double longitude;
	private int radius;
	private float direction;
	private float speed;

	public void a(double latitude) {
		this.latitude = latitude;
	}

	public void b(double longitude) {
		this.longitude = longitude;
	}

	/** Accuracy radius in metres. */
	public void a(int radius) {
		this.radius = radius;
	}

	/** Direction in degrees. */
	public void a(float direction) {
		this.direction = direction;
	}

	public void c(float speed) {
		this.speed = speed;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getRadius() {
		return radius;
	}

	public float getDirection() {
		return direction;
	}

	public float getSpeed() {
		return speed;
	}
}
