package cn.velnovex.edog.model;

import com.amap.mapapi.core.PoiItem;

/**
 * A destination-history entry: the POI and how often it was chosen.
 */
public class CountedPoi {

	private PoiItem poi;
	private int count = 1;

	public CountedPoi() {
	}

	public CountedPoi(PoiItem poi) {
		this.poi = poi;
	}

	public PoiItem getPoi() {
		return poi;
	}

	public void setPoi(PoiItem poi) {
		this.poi = poi;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
