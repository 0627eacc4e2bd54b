package cn.velnovex.edog.model;

import com.amap.mapapi.core.PoiItem;

import java.util.Comparator;

/**
 * A saved place: type 1 home, 2 company, 3/4 shortcuts, 5 other. A placeholder slot has no POI.
 */
public class FavoriteEntry {

	public static final Comparator<FavoriteEntry> COMPARATOR = new Comparator<FavoriteEntry>() {
		@Override
		public int compare(FavoriteEntry lhs, FavoriteEntry rhs) {
			return lhs.type - rhs.type;
		}
	};

	private String name;
	private int type;
	private PoiItem poi;

	public FavoriteEntry(String name, int type, PoiItem poi) {
		this.name = name;
		this.type = type;
		this.poi = poi;
	}

	/** An unnamed favourite of type 5, named by MapUtils after its POI title. */
	public FavoriteEntry(PoiItem poi) {
		this("", 5, poi);
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public PoiItem getPoi() {
		return poi;
	}
}
