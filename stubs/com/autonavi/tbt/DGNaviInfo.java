// Stands in for the navigation engine's guidance state: current segment and remaining distances.
package com.autonavi.tbt;

public class DGNaviInfo {
	public int m_CurSegNum;
	public int m_CurPointNum;
	public int m_SegRemainDis;
	public int m_RouteRemainDis;
	public int m_Icon;
	public String m_NextRoadName;
}
