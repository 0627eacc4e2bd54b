/*
 * Builds GET requests to the traffic server's single handle endpoint, each choosing its command
 * through cmdtype, and hands each reply to a response handler built with this instance. The
 * instance from getInstance holds the device id and pin code that go into the URLs. It also holds
 * a board drawable, set through setBoardDrawable and read by the board detail screen. All requests
 * go through the HttpClient made in the constructor.
 */
package cn.velnovex.edog.function.traffic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;

import cn.velnovex.edog.App;
import cn.velnovex.edog.network.http.HttpClient;
import cn.velnovex.edog.cache.CacheStore;
import cn.velnovex.edog.utils.Logger;

import com.amap.mapapi.core.GeoPoint;

import org.OpenUDID.OpenUDID_manager;

public class TrafficApi {

	private CacheStore cacheStore = null;

	private HttpClient httpClient = null;

	static TrafficApi instance = null;

	private String deviceId = null;
	String pinCode = null;
	Integer routeId = null;

	private Drawable boardDrawable = null;

	
	private String sessionKey = null;
	private Integer userId = null;
	private String appVersion = null;

	public TrafficApi() {
		super();

		// The field is still null when the constructor runs, so each instance makes its own
		// HttpClient.
		if (httpClient == null) {
			httpClient = new HttpClient();
		}

		// Falls back to OpenUDID when telephony gives no device id, including an empty string, or
		// refuses it (from Android 10 on for apps).
		TelephonyManager tm = (TelephonyManager) App.context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			deviceId = tm.getDeviceId();
		} catch (SecurityException e) {
			deviceId = null;
		}
		if (deviceId == null || "".equals(deviceId)) {
			deviceId = OpenUDID_manager.getOpenUDID();
		}
		
		// pinCode starts null on every new instance, so it always becomes the current time in
		// milliseconds as a decimal string.
		if (pinCode == null || "".equals(pinCode)) {
			pinCode = System.currentTimeMillis() + "";
		}
		
	}

	/**
	 * The traffic server's address: preference TrafficAddress, defaulting to the vendor's host.
	 */
	private static String handleUrl() {
		return App.preferences.getString("TrafficAddress", "http://trafficapp.autonavi.com:8888") + "/RouteStatusService/Handle.do?";
	}

	public static TrafficApi getInstance() {
		// Created lazily on first use. Every later caller shares the same deviceId, pinCode and
		// board drawable.
		if (instance == null) {
			instance = new TrafficApi();
		}

		return instance;
	}

	/**
	 * 登陆接口
	 * 
	 * @param context
	 * @param callback
	 */
	public void logon(Context context, RetryCallback callback) {
		// The same device id is sent as both userid and deviceid. The reply goes to a
		// PincodeResponseHandler built with this instance.
		String url = handleUrl()
				+ "cmdtype=logon&usercode=2&" + "userid=" + deviceId
				+ "&deviceid=" + deviceId + "&userbatch=1";
		httpClient.get(context, url, new PincodeResponseHandler(this, callback));
	}

	/**
	 * 配置文件接口
	 * 
	 * @param context
	 * @param area
	 * @param callback
	 */
	public void fetchConfigFile(Context context, String area, RetryCallback callback) {
		StringBuilder url = new StringBuilder();
		url.append(handleUrl());
		url.append("cmdtype=configfile&public=1&area=");
		url.append(area);
		Logger.logMessage("fetch config file " + url.toString());

		httpClient.get(context, url.toString(), new CityListCallback(this, callback, context, area));
	}

	/**
	 * 获取热点道路路况接口
	 * 
	 * @param area
	 * @param callback
	 */
	public void fetchTrafficStatus(Context context, Integer area, Integer id, HotTrafficListener callback) {
		// For example, area 110000 and id 3 append
		// "cmdtype=trafficstatus&pincode=<pin>&adcode=110000&id=3" to the handle URL.
		String url = handleUrl()
				+ "cmdtype=trafficstatus" + "&pincode=" + pinCode
				+ "&adcode=" + area + "&id=" + id;

		httpClient.get(context, url, new HotTrafficCallback(this, callback, area, context, area, id));
	}

	
	/**
	 * 获取自定义看板接口
	 * @param context
	 * @param id
	 * @param callback
	 */
	public void fetchBoardPic(Context context, Integer id, RequestCallback callback) {
		// The picture is always requested at size 960x600, whatever the size of the target view.
		String url = handleUrl()
				+ "cmdtype=boardpic" + "&pincode="+pinCode+"&picid=" + id + "&size=960x600";

		httpClient.get(context, url,new BoardPicResponseHandler(this,callback,context,id));
	}
	
	/**
	 * 查询范围缓存查询接口
	 * 
	 * @param centerPoint
	 * @param radius
	 * @param userCurrent
	 * @param callback
	 */
	public void fetchCircleTrafficStatus(Context context, GeoPoint centerPoint, Integer radius,
			boolean userCurrent, DescriptionListener callback) {
		StringBuilder url = new StringBuilder();
		url.append(handleUrl());
		url.append("cmdtype=circletrafficstatus");
		url.append("&pincode=" + pinCode);
		// Both coordinates are divided by 1E6 before sending, so a value of 116397000 from a() is
		// sent as lon=116.397.
		url.append("&lon=" + centerPoint.a() / 1E6);
		url.append("&lat=" + centerPoint.b() / 1E6);
		url.append("&radius=" + radius);
		// The userCurrent flag is sent as offset=true or offset=false.
		url.append("&offset=" + (userCurrent ? "true" : "false"));

		httpClient.get(context, url.toString(), new DescriptionCallback(this,callback,context,centerPoint,radius,userCurrent));
	}
	
	public Drawable getBoardDrawable() {
		return boardDrawable;
	}

	public void setBoardDrawable(Drawable boardDrawable) {
		this.boardDrawable = boardDrawable;
	}



}
