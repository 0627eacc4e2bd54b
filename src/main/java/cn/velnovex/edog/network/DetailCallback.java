/*
 * A callback for detail lookups: a parsed JSON result paired with its search query, or an error
 * given by description or by code.
 */
package cn.velnovex.edog.network;

import cn.velnovex.edog.model.SearchQuery;

public interface DetailCallback {

	void onResult(cn.velnovex.edog.thirdparty.json.JsonObject result, SearchQuery query);
	
	void onErrorDetail(String url, String desc);
	void onErrorCode(String url, String desc, int errorCode);
}
