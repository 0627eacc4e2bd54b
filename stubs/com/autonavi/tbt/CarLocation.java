// Stands in for the navigation engine's car position (degrees, speed, heading in degrees).
package com.autonavi.tbt;

public class CarLocation {
	public double m_Longitude;
	public double m_Latitude;
	public int m_Speed;
	public int m_CarDir;
}
