package cn.velnovex.edog.model;

import com.amap.mapapi.core.GeoPoint;

/**
 * The arguments of one POI search, handed back with its result so the next page can be fetched.
 */
public class SearchQuery {

	public String keyword;
	/** Centre of the search. */
	public GeoPoint city;
	/** "city" or "all". */
	public String type;
	public boolean filter;

	public SearchQuery(String keyword, GeoPoint city, String type, boolean filter) {
		this.keyword = keyword;
		this.city = city;
		this.type = type;
		this.filter = filter;
	}
}
