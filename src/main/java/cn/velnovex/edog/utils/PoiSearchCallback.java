/*
 * Carries a POI search reply back to its PoiPager. On success the reply is parsed into the pager
 * before the caller's PageCallback receives true, so the new page can be read inside the callback.
 * Parse failures are swallowed by the pager and still report true. Both error paths report false
 * and leave the pager unchanged.
 */
package cn.velnovex.edog.utils;

import cn.velnovex.edog.model.SearchQuery;
import cn.velnovex.edog.network.DetailCallback;
import cn.velnovex.edog.thirdparty.json.JsonObject;

class PoiSearchCallback implements DetailCallback {
	final PoiPager poiPager;
	final PageCallback callback;

	PoiSearchCallback(PoiPager poiPager, PageCallback callback) {
		this.poiPager = poiPager;
		this.callback = callback;
	}

	public void onResult(JsonObject res, SearchQuery query) {
		this.poiPager.parseResult(res);
		this.callback.onResult(true);
	}

	public void onErrorCode(String requrl, String resultCode, int httpStatusCode) {
		this.callback.onResult(false);
	}

	public void onErrorDetail(String requrl, String msg) {
		this.callback.onResult(false);
	}
}
