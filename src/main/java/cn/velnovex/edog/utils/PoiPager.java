/*
 * Holds POI search results parsed from JSON responses and serves them in pages of ten. The
 * constructor parses the first response. preparePage checks whether a page's items are already
 * held. If they are not, it requests them through ApiClient with a PoiSearchCallback, which
 * appends the parsed reply and then reports to the caller's PageCallback. getPage only slices the
 * held list, so it relies on preparePage having returned true or its callback having reported
 * success.
 */
package cn.velnovex.edog.utils;

import cn.velnovex.edog.model.SearchQuery;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.thirdparty.json.JsonArray;
import cn.velnovex.edog.thirdparty.json.JsonException;
import cn.velnovex.edog.thirdparty.json.JsonObject;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiPager {
	/**
	 * Total hit count as the server reports it; each parsed response overwrites it.
	 */
	private int totalCount = 0;

	private int pageSize=10;
	private List<PoiItem> poiItems = null;
	private SearchQuery query = null;

	public PoiPager(JsonObject result, SearchQuery query) {
		this.query = query;
		this.poiItems = new ArrayList();
		this.totalCount = 0;
		parseResult(result);
		Logger.logMessage("  totalPoiResult size: " + this.poiItems.size());
	}

	public void parseResult(JsonObject result) {
		try {
			if ((result != null) && ((result instanceof JsonObject))) {
				JsonObject searchresult = result.getObject("searchresult");

				if ((searchresult instanceof JsonObject)) {
					// With a count of 0 the list is skipped and nothing is added.
					this.totalCount = searchresult.getInt("count");

					if (this.totalCount > 0) {
						JsonObject list = searchresult.getObject("list");
						if ((list instanceof JsonObject)) {
							JsonObject poi = list.optJsonObject("poi");

							// "poi" is a single object when there is one hit, otherwise an array
							if ((poi != null) && ((poi instanceof JsonObject))) {
								PoiItem item = parsePoi(list.getObject("poi"));
								if (item != null)
									this.poiItems.add(item);
							} else {
								JsonArray array = list.getArray("poi");

								for (int i = 0; i < array.length(); i++) {
									PoiItem item = parsePoi((JsonObject) array.get(i));
									if (item != null)
										this.poiItems.add(item);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Failures are only logged. Items parsed before the failure stay in the list, and
			// totalCount keeps the last value read.
			e.printStackTrace();
		}
	}

	public PoiItem parsePoi(JsonObject res) {
		try {
			// A JsonException from pguid, x, y, type or typecode makes this return null, and the
			// caller then drops this POI. The optString fields may be absent.
			String poiId = res.getString("pguid");
			// The response's y is used as latitude and x as longitude, each scaled to microdegrees
			// and truncated.
			GeoPoint point = new GeoPoint((int) (res.getDouble("y") * 1000000.0D), (int) (res.getDouble("x") * 1000000.0D));
			String title = res.optString("name");
			String address = res.optString("address");
			String tel = res.optString("tel");
			String type = res.getString("type");
			String city = res.optString("dcode");
			Integer category = Integer.valueOf(res.getInt("typecode"));
			PoiItem poi = new PoiItem(poiId, point, title, address);
			poi.b(tel);
			poi.c(city);
			poi.a(type);
			// The numeric typecode is stored as its decimal string.
			poi.d("" + category);
			return poi;
		} catch (JsonException e) {
			e.printStackTrace() ;
		}
		return null;
	}

	public List<PoiItem> getPage(int page) {
		Logger.logMessage("getPage " + page);
		// Page 0 is treated as page 1, so pages are numbered from 1.
		if (page == 0)
			page = 1;
		// With totalCount 25, page 3 starts at 20 and page 4 starts at 30, so page 4 returns null.
		// With totalCount 20, page 3 starts at exactly 20, passes this test, and yields an empty
		// list.
		if ((this.totalCount == 0) || ((page - 1) * this.pageSize > this.totalCount))
			return null;

		int startIndex = (page - 1) * this.pageSize;
		// count is taken from the held items rather than totalCount. If this page has not been
		// fetched, count is negative and subList throws.
		int count = this.poiItems.size() - startIndex;
		if (count > this.pageSize)
			count = this.pageSize;
		Logger.logMessage("sub list " + startIndex + " " + count + " total: " + this.poiItems.size());
		// The returned page is a copy, so later appends to poiItems do not change it.
		return new ArrayList(this.poiItems.subList(startIndex, startIndex + count));
	}

	public boolean preparePage(int page, PageCallback callback) {
		Logger.logMessage("preparePage " + page);
		if (page == 0)
			page = 1;
		// Returns true when no fetch is needed, including for pages past the end, and false once a
		// fetch has started. In that case the outcome arrives through the callback.
		if ((this.totalCount == 0) || ((page - 1) * this.pageSize > this.totalCount))
			return true;
		int startIndex = (page - 1) * this.pageSize;
		// Unlike getPage, count is bounded by totalCount, so with 25 hits page 3 needs items 20 to
		// 24.
		int count = this.totalCount - startIndex;
		if (count > this.pageSize)
			count = this.pageSize;
		Logger.logMessage("preparePage " + startIndex + "  count: " + count + " curPoiResult: " + this.poiItems.size());

		// A fetch happens only when the held items end before this page does, for example 10 held
		// while page 2 needs up to 20.
		if (startIndex + count > this.poiItems.size()) {
			int fetchPage = page;
			int fetchSize = pageSize;
			if (startIndex > this.poiItems.size()) {
				// Earlier pages are missing too (a page down whose fetch failed), so every item up
				// to this page's end is fetched again in one page, keeping the items in order.
				this.poiItems.clear();
				fetchPage = 1;
				// With 25 hits, page 3 wanted and only 5 held: startIndex is 20 and count is 5, so
				// page 1 of size 25 is requested.
				fetchSize = startIndex + count;
			}
			// The reply is parsed into this pager by PoiSearchCallback, which also overwrites
			// totalCount.
			ApiClient.getInstance().searchPoi(this.query.keyword, this.query.city, fetchPage, fetchSize, this.query.type, this.query.filter, new PoiSearchCallback(this, callback));

			return false;
		}

		return true;
	}

	public int getPageCount() {
		// Rounds up: 25 hits give 3 pages, 20 give 2, and 0 give 0.
		return (this.totalCount + (pageSize - 1)) / pageSize;
	}
}
