// Stand-in for the old 2D map SDK's GeoPoint (com.amap.mapapi.core): a latitude/longitude pair in 1e-6 degrees.
package com.amap.mapapi.core;

public class GeoPoint {
	private final int latE6;
	private final int lonE6;

	public GeoPoint(int latE6, int lonE6) {
		this.latE6 = latE6;
		this.lonE6 = lonE6;
	}

	/** Longitude in 1e-6 degrees. */
	public int a() {
		return lonE6;
	}

	/** Latitude in 1e-6 degrees. */
	public int b() {
		return latE6;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GeoPoint && ((GeoPoint) o).latE6 == latE6 && ((GeoPoint) o).lonE6 == lonE6;
	}

	@Override
	public int hashCode() {
		return latE6 * 31 + lonE6;
	}

	@Override
	public String toString() {
		return latE6 + "," + lonE6;
	}
}
