/*
 * Builds each search request as a GET to the service address plus a fixed path, and sends it
 * through NetworkManager's shared client. The service address is read from AppSettings at call
 * time. The caller's handler gets the reply.
 */
package cn.velnovex.edog.api;

import cn.velnovex.edog.manager.NetworkManager;
import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.network.http.RequestParams;
import cn.velnovex.edog.utils.AppSettings;


/**
 * Search help on the app's server (AppSettings.getServiceAddress()); every reply is plain text:
 * comma-separated suggestions, an address, or a city name with its trailing "市".
 */
public class SearchClient {
	private static SearchClient instance = null;

	/**
	 * Created on the first call and reused afterwards; it holds no state of its own.
	 */
	public static SearchClient getInstance() {
		if (instance == null)
			instance = new SearchClient();
		return instance;
	}

	private void get(String path, RequestParams params, JsonResponseHandler handler) {
		NetworkManager.getInstance().getClient().get(AppSettings.getInstance().getServiceAddress() + path, params, handler);
	}

	/**
	 * Coordinates are sent as decimal text made by string concatenation, so 116.4 goes as "116.4".
	 * reverseGeocode and queryCity take lon before lat.
	 */
	private void get(String path, double lon, double lat, JsonResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("lon", "" + lon);
		params.put("lat", "" + lat);
		get(path, params, handler);
	}

	public void requestSuggestions(String keyword, JsonResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);
		get("/api/suggest", params, handler);
	}

	public void reverseGeocode(double lon, double lat, JsonResponseHandler handler) {
		get("/api/geocode", lon, lat, handler);
	}

	public void queryCity(double lon, double lat, JsonResponseHandler handler) {
		get("/api/city", lon, lat, handler);
	}
}
