// Stand-in for the old 2D map SDK's PoiItem (com.amap.mapapi.core): a place with id, tel, adcode and type.
package com.amap.mapapi.core;

public class PoiItem extends OverlayItem {
	private final String id;
	private String typeDes;
	private String tel;
	private String adCode;
	private String typeCode;

	public PoiItem(String id, GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
		this.id = id;
	}

	public String h() {
		return id;
	}

	public String a() {
		return typeDes;
	}

	public void a(String typeDes) {
		this.typeDes = typeDes;
	}

	public String f() {
		return tel;
	}

	public void b(String tel) {
		this.tel = tel;
	}

	public String g() {
		return adCode;
	}

	public void c(String adCode) {
		this.adCode = adCode;
	}

	public String i() {
		return typeCode;
	}

	public void d(String typeCode) {
		this.typeCode = typeCode;
	}
}
