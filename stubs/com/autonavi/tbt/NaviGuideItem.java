// Stands in for the navigation engine's guide item: one route segment, its start point, length,
// road name and the turn icon at its end.
package com.autonavi.tbt;

public class NaviGuideItem {
	public String m_Name;
	public int m_Icon;
	public int m_Length;
	public double m_Longitude;
	public double m_Latitude;
}
