/*
 * Holds the app's runtime settings in one lazily created shared instance and moves them to and
 * from the default SharedPreferences. initPreferences must run before the login and head-mode
 * methods, since preferences starts null. loadSettings, savePreferences and saveLastLocation each
 * reassign preferences from the context they are given. loadSettings parses stored strings into
 * the public fields, and savePreferences writes many of them back as strings. getSpeedLimitSet and
 * the two speed-limit getters repair or replace out-of-range values when they are read.
 * Camera-type switches live in an eight-character string of '0' and '1'.
 */
package cn.velnovex.edog.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;

import java.util.HashMap;

import org.apache.http.cookie.Cookie;

public class AppSettings {

	private static AppSettings instance = null;

	final private String defaultVoiceName = "标准提示音";

	/**
	 * Set only by loadSettings; relSettings is the parsed reliability setting, and noticeLevel is
	 * derived from it.
	 */
	public int overspeedLimit, otherSpeedLimit, relSettings;
	private int notifyMode;
	/**
	 * One character per camera type, where '0' means off and any other character means on; see
	 * isCameraTypeEnabled.
	 */
	public String cameraTypeFlags = "11111111";
	public int autoCloseGpsSeconds = 1200;
	public boolean autoCloseScreen = false;
	public boolean adAuthUploadServer = false;
	public long hitCameraTimes;
	public boolean showTraffic = false;
	private boolean pathTraffic = true;
	private boolean showHeadMode = false;
	private boolean mapViewMode = true;

	public int currentState = 0x0;
	public String pendingMessage = null;

	public String vhadUrl = "http://www.vendor.example/vhad.htm";
	public String helpUrl = "http://www.vendor.example/help.htm";

	public boolean speedLimitEnabled = true;

	public boolean badEvalEnabled = true;

	public int speedLimitSet = 80;

	public final String[] tipTexts = {
			"如果您在高速公路或高架桥上行驶时，点击开启左下角的高速按钮，系统就不会播报红绿灯摄像头了。下了高速别忘了关闭哦。",
			"您可以在设置里变更语音提示的声音风格。您还可以通过bbs.vendor.example上传您自己制作的语音提示，这样就可以听到您最熟悉的声音为您提示危险区域了，还不快试试？",
			"电子狗可以在后台运行，为了防止您忘记关闭程序，您可以设置自动休眠时间，这样在室内或静止环境下，程序会关闭GPS以节省电量。",
			"当程序显示地图画面时，可能产生较多的网络流量，为了节省流量，您可以使程序在道路画面运行，这样每小时只会产生几十K的流量。",
			"您可以通过设置提示级别为认证危险区域来减少误报的机会。",
			"差评危险区域前，请考虑您是否还有其他道路和您平行，因为提示的危险区域可能是在和您平行的道路上。",
			"您可以访问我们的网站 www.vendor.example了解更多关于摄像头的信息，帮助您减少罚单。" };

	public String serviceAddress = "http://www.vendor.example";

	public boolean useDefaultAddress = false;

	public boolean tipToggle = true;
	public int showTipTimes = 0;
	public int loadAppTimes = 0;

	private boolean backRun = true;

	private int pathPlan = 4;

	public boolean navigating = false;

	public boolean unlocked = false;

	public String pendingUrl = null;

	public String voiceName = defaultVoiceName;

	public String statusText = "";

	/**
	 * Kept one below relSettings: loadSettings sets it to relSettings - 1 and savePreferences
	 * writes it back plus one, so a stored "2" loads as 1 and saves as "2" again.
	 */
	private int noticeLevel;

	public Cookie sessionCookie = null;

	public String lastCity = null;

	/**
	 * Null until initPreferences, loadSettings, savePreferences or saveLastLocation runs, and
	 * every method that reads or edits it depends on one of those having run first.
	 */
	public SharedPreferences preferences = null;

	public HashMap<String, Integer> settingsCache = null;

	public int screenWidth = 320;
	public int screenHeight = 480;
	public float screenDensity = 1.0f;

	/**
	 * Creates the single instance on the first call. The instance holds field defaults until
	 * initPreferences and loadSettings fill it.
	 */
	public static AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}

	public int getPathPlan() {
		return pathPlan;
	}

	public void setPathPlan(int pathPlan) {
		this.pathPlan = pathPlan;
	}

	public void setPathTraffic(boolean pathTraffic) {
		this.pathTraffic = pathTraffic;
	}

	public boolean isPathTraffic() {
		return pathTraffic;
	}

	public void saveAuthToken(String token) {
		// Null or empty tokens are ignored, so this method never overwrites a stored token with an
		// empty one; clearLoginInfo is what removes it.
		if (token == null || token.length() <= 0)
			return;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("authtoken", token);
		editor.commit();
	}

	public void clearLoginInfo() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("authtoken");
		editor.remove("username");
		editor.commit();
	}

	public String getUsername() {
		return preferences.getString("username", "车友");
	}

	public void saveUsername(String username) {
		if (username == null || username.length() <= 0)
			return;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("username", username);
		editor.commit();
	}

	public void saveUserPicUrl(String picUrl) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("userpicurl", picUrl);
		editor.commit();
	}

	public String getAuthToken() {
		// Returns an empty string, not null, when no token is stored.
		return preferences.getString("authtoken", "");
	}

	public boolean isSkipAuth() {
		return false;
	}

	public String getServiceAddress() {
		// useDefaultAddress overrides whatever serviceAddress loadSettings read from preferences.
		if (useDefaultAddress) {
			return "http://www.vendor.example";
		} else {
			return serviceAddress;
		}
	}

	public boolean isSpeedLimitEnabled() {
		return speedLimitEnabled;
	}

	public boolean isBadEvalEnabled() {
		return badEvalEnabled;
	}

	public int getSpeedLimitSet() {
		// Values outside 50 to 120 are replaced by 80 and written back to the field, so a stored
		// 150 reads as 80 and a later savePreferences stores "80".
		if (speedLimitSet < 50 || speedLimitSet > 120) {
			speedLimitSet = 80;
		}
		return speedLimitSet;
	}

	public boolean isNavigating() {
		return navigating;
	}

	public void setNavigating(boolean navigating) {
		this.navigating = navigating;
	}

	public boolean isAutoCloseScreen() {
		return autoCloseScreen;
	}

	public void setAutoCloseScreen(boolean autoCloseScreen) {
		this.autoCloseScreen = autoCloseScreen;
	}

	public Cookie getSessionCookie() {
		return sessionCookie;
	}

	public void initPreferences(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Reads the tip counters, then records this launch by storing load_app_times one above the
		// value just read, along with the current time. The field loadAppTimes keeps the count
		// from before the increment.
		tipToggle = preferences.getBoolean("tip_toggle", true);
		loadAppTimes = preferences.getInt("load_app_times", 0);
		showTipTimes = preferences.getInt("show_tip_times", 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("load_app_times", loadAppTimes + 1);
		editor.putLong("startup_time", System.currentTimeMillis());
		editor.commit();
	}

	public boolean isCameraTypeEnabled(int pos) {
		boolean enabled = true;

		// invalid flags are reset and reported as enabled
		if (cameraTypeFlags == null) {
			cameraTypeFlags = "11111111";
		} else if (cameraTypeFlags.length() < 8) {
			cameraTypeFlags = "11111111";
		} else if (pos >= cameraTypeFlags.length()) {
			enabled = false;
		} else {
			try {
				// Only '0' disables: with "11011111", pos 2 gives false and pos 3 gives true.
				enabled = cameraTypeFlags.charAt(pos) == '0' ? false : true;
			} catch (Exception e) {
				e.printStackTrace();
				enabled = false;
			}
		}
		return enabled;
	}

	public void setCameraType(int pos, boolean enabled) {
		if (cameraTypeFlags == null) {
			cameraTypeFlags = "11111111";
		} else if (cameraTypeFlags.length() < 8) {
			cameraTypeFlags = "11111111";
		}

		// Rebuilds exactly the first 8 characters, so any characters past index 7 are dropped, and
		// a pos outside 0 to 7 changes nothing except that truncation. For example, "11111111"
		// with pos 2 and false becomes "11011111".
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			if (pos != i) {
				builder.append(cameraTypeFlags.charAt(i));
			} else {
				if (enabled) {
					builder.append('1');
				} else {
					builder.append('0');
				}
			}
		}
		cameraTypeFlags = builder.toString();
	}

	public boolean isShowHeadMode() {
		return showHeadMode;
	}

	public void setShowHeadMode(boolean showHeadMode) {
		this.showHeadMode = showHeadMode;
		// Unlike most setters here, this one saves immediately, so it needs preferences to be
		// initialised.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(App.context.getResources().getString(
				R.string.setting_showheadmode), showHeadMode);
		editor.commit();
	}

	public void savePreferences(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(context.getString(R.string.auto_close_screen),
				autoCloseScreen);
		editor.putBoolean(context.getString(R.string.back_run), backRun);
		editor.putBoolean(context.getString(R.string.speed_limit),
				speedLimitEnabled);
		// These numbers are stored as strings because loadSettings reads these keys with getString
		// and Integer.parseInt.
		editor.putString(context.getString(R.string.speed_limit_set), ""
				+ speedLimitSet);
		editor.putInt(context.getString(R.string.path_plan), this.pathPlan);
		editor.putString(context.getString(R.string.overspeed_settings), ""
				+ overspeedLimit);
		editor.putString(context.getString(R.string.other_settings), ""
				+ otherSpeedLimit);
		editor.putString(context.getString(R.string.notifi_camera_type),
				cameraTypeFlags);
		// the notice level is the older preferences' reliability less one (1 all, 2 only verified)
		editor.putString(context.getString(R.string.rel_settings), "" + (noticeLevel + 1));
		editor.putBoolean(context.getString(R.string.show_traffic), showTraffic);
		editor.putBoolean(context.getString(R.string.path_traffic), pathTraffic);
		editor.commit();
	}

	public void saveLastLocation(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		GeoPoint mapCenter = MapUtils.getCenterPoint();
		// Stores the MapUtils centre point under these two keys. loadSettings reads them back and
		// builds new GeoPoint(lat, lng) for MapUtils.setCenterPoint.
		editor.putInt(context.getString(R.string.last_loc_lat), mapCenter.b());
		editor.putInt(context.getString(R.string.last_loc_lng), mapCenter.a());
		editor.commit();
	}

	public void loadSettings(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String tmpOverSpeedLimit = preferences.getString(
				context.getString(R.string.overspeed_settings), "0");
		String tmpOtherSpeedLimit = preferences.getString(
				context.getString(R.string.other_settings), "0");
		String tmpRelSettings = preferences.getString(
				context.getString(R.string.rel_settings), "1");
		String tmpNotifyMode = preferences.getString(
				context.getString(R.string.notifi_mode_type), "1");
		String autoCloseSeconds = preferences.getString(
				context.getString(R.string.auto_close_gps), "1200");
		this.cameraTypeFlags = preferences.getString(
				context.getString(R.string.notifi_camera_type), "11111111");
		this.autoCloseScreen = preferences.getBoolean(
				context.getString(R.string.auto_close_screen), false);
		this.showTraffic = preferences.getBoolean(
				context.getString(R.string.show_traffic), false);
		this.adAuthUploadServer = preferences.getBoolean(
				"AdAuthUploadServer", false);
		this.speedLimitEnabled = preferences.getBoolean(
				context.getString(R.string.speed_limit), true);
		this.badEvalEnabled = preferences.getBoolean(context
				.getString(R.string.key_eval_bad), true);
		// Integer.parseInt is not guarded here or in the parses below. Any stored value that is
		// not a plain integer makes loadSettings throw NumberFormatException, and the fields
		// assigned before it stay changed.
		speedLimitSet = Integer.parseInt(preferences.getString(
				context.getString(R.string.speed_limit_set), "80"));
		this.pathPlan = preferences.getInt(context.getString(R.string.path_plan), 4);

		this.showHeadMode = preferences.getBoolean(
				context.getString(R.string.setting_showheadmode), false);
		this.mapViewMode = preferences.getBoolean(
				context.getString(R.string.setting_mapviewmode), true);

		int lat = preferences.getInt(
				context.getString(R.string.last_loc_lat), 39908703);
		int lng = preferences.getInt(
				context.getString(R.string.last_loc_lng), 116397395);
		MapUtils.setCenterPoint(new GeoPoint(lat, lng));
		this.pathTraffic = preferences.getBoolean(
				context.getString(R.string.path_traffic), true);

		this.serviceAddress = preferences.getString("ServiceAddress",
				"http://www.vendor.example");
		this.hitCameraTimes = preferences.getLong("hitCameraTimes", 0);

		// The special text value maps to 100. Like the default "0", that falls outside the 300 to
		// 2000 range that getOverspeedLimit accepts, so a limit is then picked from the current
		// speed.
		if (tmpOverSpeedLimit.compareTo("自动") == 0) {
			overspeedLimit = 100;
		} else {
			overspeedLimit = Integer.parseInt(tmpOverSpeedLimit);
		}
		if (tmpOtherSpeedLimit.compareTo("自动") == 0) {
			otherSpeedLimit = 100;
		} else {
			otherSpeedLimit = Integer.parseInt(tmpOtherSpeedLimit);
		}
		relSettings = Integer.parseInt(tmpRelSettings);
		noticeLevel = relSettings - 1;
		notifyMode = Integer.parseInt(tmpNotifyMode);
		autoCloseGpsSeconds = Integer.parseInt(autoCloseSeconds);
	}

	public int getOverspeedLimit(float currentSpeed) {
		int limit = 200;
		// A stored limit between 300 and 2000 is returned as is. Anything else, such as 100 from
		// loadSettings, picks a limit by currentSpeed: 20 gives 500, 25 gives 800 and 30 gives
		// 1000.
		if (overspeedLimit < 300 || overspeedLimit > 2000) {
			if (currentSpeed < 16.7) {
				limit = 300; // 60
			} else if (currentSpeed < 22.3) {
				limit = 500; // 80
			} else if (currentSpeed < 27.8) {
				limit = 800; // 100
			} else {
				limit = 1000; // 120
			}
			return limit;
		}
		return overspeedLimit;
	}

	public int getOtherSpeedLimit(float currentSpeed) {
		int limit = 200;
		// Uses the same scheme with a floor of 200 and smaller steps: a stored 150 with a speed of
		// 10 gives 200, and with a speed of 25 gives 500.
		if (otherSpeedLimit < 200 || otherSpeedLimit > 2000) {
			if (currentSpeed < 16.7) {
				limit = 200; // 60
			} else if (currentSpeed < 22.3) {
				limit = 300; // 80
			} else if (currentSpeed < 27.8) {
				limit = 500; // 100
			} else {
				limit = 800; // 120
			}
			return limit;
		}
		return otherSpeedLimit;
	}

	public int getRelSettings() {
		return relSettings;
	}

	public int getNoticeLevel() {
		return noticeLevel;
	}

	public void setNoticeLevel(int noticeLevel) {
		this.noticeLevel = noticeLevel;
	}

}
