package cn.velnovex.edog.model;

import com.amap.mapapi.core.PoiItem;

/**
 * A POI being shared, with its address and whether it was shared and synced.
 */
public class PoiShareInfo {

	private PoiItem poi;
	private String address;
	private boolean shared;
	private boolean synced;

	public PoiShareInfo(PoiItem poi, String address) {
		this.poi = poi;
		this.address = address;
	}

	public void setShared(boolean shared) {
		this.shared = shared;
	}

	public void setSynced(boolean synced) {
		this.synced = synced;
	}
}
