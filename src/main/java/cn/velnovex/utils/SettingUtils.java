/*
 * Holds the app's settings as static fields, loaded from and partly written back to the default
 * SharedPreferences. StartUpTimesPlus or UpdateSettings must run first, because they set the
 * shared `settings` reference that the persisting methods and getServiceAddr dereference.
 * UpdateSettings reads the alert distances, camera-type flags, reliability, speed limit,
 * credentials, server address and sound theme. It then parses the cached theme JSON into
 * m_soundThemes and checks that the selected theme is usable. When wifi is not connected, it also
 * reads the proxy of the preferred APN. The distance getters fall back to speed-based values when
 * a stored distance is out of range, and getBackupLoginURL builds a login query string from the
 * credentials.
 */
package cn.velnovex.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import cn.velnovex.edog.ListPreferenceMultiSelect;
import cn.velnovex.edog.SoundTheme;
import cn.velnovex.edoglite.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONArray;
import org.json.JSONObject;

public class SettingUtils {
	private static final String LOG_TAG = "Settings";

	/**
	 * Cached credentials; SetUserPwd compares against them to skip redundant writes, and
	 * UpdateSettings or getBackupLoginURL refill them from preferences, defaulting to "demo".
	 */
	private static String username = null;
	private static String password = null;
	public static int reliability;
	public static int overspeed_distance;
	public static int other_camera_distance;
	public static int prompt_camera_types;
	public static int typeHiting;
	/**
	 * 20 * 60 = 1200, the same value UpdateSettings uses when the auto_close_gps preference is
	 * absent.
	 */
	public static int autoCloseGPSTime = 20 * 60;
	public static boolean bAutoCloseScreen = false;
	public static boolean bShowTraffic = true;
	/**
	 * Set by UpdateSettings from the preferred APN's proxy column, but only while wifi is not
	 * connected; any lookup failure sets it back to null.
	 */
	public static String cmwapProxyString = null;
	/**
	 * Persisted under "last_bearing" by saveHitCameraTimes and restored by UpdateSettings.
	 */
	public static int mLastBearing = 0;
	public static long hitCameraTimes;

	public static String version_history = "http://www.trafficalert.example/vhad.htm";
	public static String url_help = "http://www.trafficalert.example/help.htm";
	// 开启超速提醒设置
	public static boolean bSpeedLimit = false;
	// 过滤差评区域
	public static boolean bFilterEvalBad = true;
	// 超速提醒时速
	public static int speedLimitSet = 80;
	/**
	 * Name of the built-in theme, used as a sentinel: CheckSoundThemeValid treats it as always
	 * valid, and getCurSoundThemeDir gives it no directory.
	 */
	private static final String normal_sound_theme = "标准提示音";

	/**
	 * Rotated through by getShowTipString, which indexes with showTipTimes modulo the array length
	 * of 7.
	 */
	public static final String[] TIPS = {
			"如果您在高速公路或高架桥上行驶时，点击开启左下角的高速按钮，系统就不会播报红绿灯电子警察了。下了高速别忘了关闭哦。",
			"您可以在设置里变更语音提示的声音风格。您还可以通过bbs.trafficalert.example上传您自己制作的语音提示，这样就可以听到您最熟悉的声音为您提示危险区域了，还不快试试？",
			"电子狗可以在后台运行，为了防止您忘记关闭程序，您可以设置自动休眠时间，这样在室内或静止环境下，程序会关闭GPS以节省电量。",
			"当程序显示地图画面时，可能产生较多的网络流量，为了节省流量，您可以使程序在道路画面运行，这样每小时只会产生几十K的流量。",
			"您可以通过设置提示级别为认证危险区域来减少误报的机会。", "差评危险区域前，请考虑您是否还有其他道路和您平行，因为提示的危险区域可能是在和您平行的道路上。",
			"您可以访问我们的网站 www.trafficalert.example了解更多关于电子警察的信息，帮助您减少罚单。" };

	public static String serviceAddr = "http://203.0.113.10";
	public static boolean bUseBackUpServer = false;
	public static boolean bTipToggle = true;
	public static int showTipTimes = 0;
	public static int loadAppTimes = 0;
	public static boolean bCheckHighWay = false;
	public static boolean bCheckSoundThemesList = false;

	public static String lastSoundThemesList = null;
	public static String curSoundThemeName = normal_sound_theme;
	/**
	 * Replaced with a new list by ParseSoundThemeJson only when a parse yields at least one entry.
	 */
	public static List<SoundTheme> m_soundThemes = new ArrayList<SoundTheme>();

	public static String loginUserName = "";
	public static Cookie loginCookie = null;
	public static String LoginURL = null;
	/**
	 * Null until StartUpTimesPlus or UpdateSettings runs; SetUserPwd, setbTipToggle,
	 * SaveServiceAddr, saveHitCameraTimes and getServiceAddr all dereference it.
	 */
	public static SharedPreferences settings = null;
	public static HashMap<String, Integer> hashMap = null;
	public static HashMap<String, SoundTheme> soundThemeHashMap = null;

	public static int screenWidth = 320;
	public static int screenHeight = 480;

	/**
	 * TextUtils.equals treats two nulls as equal, so passing the same credentials again commits
	 * nothing; a real change needs settings to be non-null.
	 */
	public static void SetUserPwd(String usr, String pwd) {
		if (!TextUtils.equals(username, usr) || !TextUtils.equals(password, pwd)) {
			username = usr;
			password = pwd;

			SharedPreferences.Editor editor = settings.edit();
			editor.putString("username", usr);
			editor.putString("password", pwd);
			editor.commit();
		}
	}

	/**
	 * Tries three sources in turn: the in-memory credentials, then the stored ones, then a
	 * literal. URLEncoder escapes each value, so username "a b" with password "x&y" gives
	 * "p1=a+b&p2=x%26y&p3=3", which is also stored through setLoginURL.
	 */
	public static String getBackupLoginURL() {
		String backupURL = null;
		if (username != null && password != null) {
			try {
				backupURL = "p1=" + URLEncoder.encode(username, "utf-8")
						+ "&p2=" + URLEncoder.encode(password, "utf-8") + "&p3=3";
				setLoginURL(backupURL);
			} catch (Exception e) {
				backupURL = null;
				e.printStackTrace();
			}
		}

		// Reached when the in-memory credentials were missing or encoding failed; this overwrites
		// both fields from preferences, each defaulting to "demo".
		if (backupURL == null) {
			if (settings != null) {
				username = settings.getString("username", "demo");
				password = settings.getString("password", "demo");

				try {
					backupURL = "p1=" + URLEncoder.encode(username, "utf-8")
							+ "&p2=" + URLEncoder.encode(password, "utf-8") + "&p3=3";
					setLoginURL(backupURL);
				} catch (Exception e) {
					backupURL = null;
					e.printStackTrace();
				}
			}

		}

		// Only when settings is still null and no credentials were set; this literal is returned
		// but not stored in LoginURL.
		if (backupURL == null) {
			backupURL = "p1=demo&p2=demo&p3=3";
		}
		return backupURL;
	}

	public static boolean isbUseBackUpServer() {
		return bUseBackUpServer;
	}

	public static void setbUseBackUpServer(boolean bUseBackUpServer) {
		SettingUtils.bUseBackUpServer = bUseBackUpServer;
	}

	public static boolean isShowTraffic() {
		return bShowTraffic;
	}

	public static String getServiceAddr() {
		// The backup address is read from preferences on each call, while the primary address
		// comes from the serviceAddr field.
		return bUseBackUpServer ? settings.getString("BackupServiceAddress", "http://www.trafficalert.example") : serviceAddr;
	}

	public static void setServiceAddr(String serviceAddr) {
		SettingUtils.serviceAddr = serviceAddr;
	}

	public static String getLastSoundThemesList() {
		return lastSoundThemesList;
	}

	public static void setLastSoundThemesList(String lastSoundThemesList) {
		SettingUtils.lastSoundThemesList = lastSoundThemesList;
	}

	public static boolean isbCheckSoundThemesList() {
		return bCheckSoundThemesList;
	}

	public static boolean isSpeedLimit() {
		return bSpeedLimit;
	}

	public static boolean isFilterEvalBad() {
		return bFilterEvalBad;
	}

	/**
	 * Values outside 50..120 reset the field itself to 80; for example, a stored 130 returns 80
	 * and stays 80.
	 */
	public static int getSpeedLimitValue() {
		if (speedLimitSet < 50 || speedLimitSet > 120)
			speedLimitSet = 80;
		return speedLimitSet;
	}

	public static void setCheckSoundThemesList(boolean bCheckSoundThemesList) {
		SettingUtils.bCheckSoundThemesList = bCheckSoundThemesList;
	}

	public static int getAutoCloseGPSTime() {
		return autoCloseGPSTime;
	}

	public static void setAutoCloseGPSTime(int autoCloseGPSTime) {
		SettingUtils.autoCloseGPSTime = autoCloseGPSTime;
	}

	public static boolean isbCheckHighWay() {
		return bCheckHighWay;
	}

	public static void setbCheckHighWay(boolean bCheckHighWay) {
		SettingUtils.bCheckHighWay = bCheckHighWay;
	}

	public static boolean isbAutoCloseScreen() {
		return bAutoCloseScreen;
	}

	public static void setbAutoCloseScreen(boolean bAutoCloseScreen) {
		SettingUtils.bAutoCloseScreen = bAutoCloseScreen;
	}

	public static String getLoginURL() {
		return LoginURL;
	}

	public static void setLoginURL(String loginURL) {
		LoginURL = loginURL;
	}

	public static String getCMWapProxy() {
		return cmwapProxyString;
	}

	public static Cookie getLoginCookie() {
		return loginCookie;
	}

	public static void setLoginCookie(Cookie loginCookie) {
		SettingUtils.loginCookie = loginCookie;
	}

	public static void setLoginUserName(String user) {
		username = user;
	}

	public static String getLoginUserName() {
		return username;
	}

	/**
	 * The built-in theme always passes. Any other name passes only if some list entry with that
	 * name has the installed status; otherwise the current name is reset to the built-in theme and
	 * false is returned.
	 */
	public static boolean CheckSoundThemeValid() {
		boolean valid = true;
		if (curSoundThemeName.compareTo(normal_sound_theme) == 0)
			return valid;
		for (SoundTheme soundName : m_soundThemes) {
			if (soundName.getSoundThemeName().compareTo(curSoundThemeName) == 0) {
				// status 1: the theme is installed
				if (soundName.getSoundThemeStatus() == SoundTheme.SOUND_THEME_EXIST)
					return true;
			}
		}
		curSoundThemeName = normal_sound_theme;
		return false;
	}

	/**
	 * Null input returns null rather than the current list. Entries without "name" are skipped. A
	 * named entry missing "src" or "size" throws, and the catch then leaves both m_soundThemes and
	 * lastSoundThemesList unchanged. An entry counts as installed when the directory "campro" plus
	 * its src exists.
	 */
	public static List<SoundTheme> ParseSoundThemeJson(String jsonList) {
		if (jsonList == null) {
			return null;
		}
		FileOperation op = new FileOperation();

		try {
			List<SoundTheme> tmpSounds = new ArrayList<SoundTheme>();
			JSONArray jsonObj = new JSONArray(jsonList);
			int len = jsonObj.length();
			for (int i = 0; i < len; i++) {
				JSONObject item = (JSONObject) jsonObj.get(i);
				if (item.has("name")) {
					String name = item.getString("name");
					SoundTheme new_theme = new SoundTheme();
					new_theme.setSoundThemeName(name);
					if (op.isDirExist("campro" + item.getString("src"))) {
						new_theme.setSoundThemeStatus(SoundTheme.SOUND_THEME_EXIST);
					} else
						new_theme.setSoundThemeStatus(SoundTheme.SOUND_THEME_NEED_DOWNLOAD);
					new_theme.setDir(item.getString("src"));
					new_theme.setSize(item.getInt("size"));
					tmpSounds.add(new_theme);
				}
			}

			// The raw JSON is cached even if it produced no entries. clear() empties the old list
			// object, so any caller still holding that reference sees it become empty.
			setLastSoundThemesList(jsonList);
			if (tmpSounds.size() > 0) {
				m_soundThemes.clear();
				m_soundThemes = tmpSounds;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// After an empty parse or a failure, this is still the previous list.
		return m_soundThemes;
	}

	/**
	 * Sets up settings and bumps the stored launch count. The field keeps the pre-increment value:
	 * a stored 5 leaves loadAppTimes at 5 and the preference at 6.
	 */
	public static void StartUpTimesPlus(Context context) {
		settings = PreferenceManager.getDefaultSharedPreferences(context);
		bTipToggle = settings.getBoolean("tip_toggle", true);
		loadAppTimes = settings.getInt("load_app_times", 0);
		showTipTimes = settings.getInt("show_tip_times", 0);

		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("load_app_times", loadAppTimes + 1);
		editor.commit();
	}

	/**
	 * A tip is returned only when tips are on and loadAppTimes is a multiple of 3; otherwise null
	 * is returned. For example, loadAppTimes 0 and showTipTimes 9 return TIPS[9 % 7] = TIPS[2] and
	 * advance showTipTimes to 10, which saveHitCameraTimes later persists.
	 */
	public static String getShowTipString() {
		String s = null;
		if (bTipToggle) {
			if (loadAppTimes % 3 == 0) {
				s = TIPS[showTipTimes++ % TIPS.length];
			}
		}
		return s;
	}

	public static boolean isbTipToggle() {
		return bTipToggle;
	}

	/**
	 * The new value is persisted at once, so settings must already be set.
	 */
	public static void setbTipToggle(boolean bTipToggle) {
		SettingUtils.bTipToggle = bTipToggle;

		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("tip_toggle", bTipToggle);
		editor.commit();
	}

	/**
	 * Writes only the primary address; BackupServiceAddress is left untouched.
	 */
	public static void SaveServiceAddr() {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("ServiceAddress", serviceAddr);
		editor.commit();
	}

	/**
	 * Stored numeric strings go through Integer.parseInt outside any catch, so a non-numeric value
	 * throws NumberFormatException and leaves the fields after it unassigned. Credentials, the
	 * theme JSON and the theme name are loaded before ParseSoundThemeJson and
	 * CheckSoundThemeValid, which depend on them.
	 */
	public static void UpdateSettings(Context context) {
		settings = PreferenceManager.getDefaultSharedPreferences(context);
		String overspeed = settings.getString(
				context.getString(R.string.overspeed_settings), "0");
		String other_camera = settings.getString(
				context.getString(R.string.other_settings), "0");

		String prompt_camera_str = settings.getString(
				context.getString(R.string.notifi_camera_type), ListPreferenceMultiSelect.ALL);
		String reliabilityString = settings.getString(
				context.getString(R.string.rel_settings), "1");
		String typeHitingString = settings.getString(
				context.getString(R.string.notifi_mode_type), "1");
		String autoCloseGPS = settings.getString(
				context.getString(R.string.auto_close_gps), "1200");
		bAutoCloseScreen = settings.getBoolean(
				context.getString(R.string.auto_close_screen), false);
		bShowTraffic = settings.getBoolean(
				context.getString(R.string.show_traffic), true);

		bSpeedLimit = settings.getBoolean(
				context.getString(R.string.speed_limit), false);
		bFilterEvalBad = settings.getBoolean(
				context.getString(R.string.key_eval_bad), true);
		String speedLimitSetString = settings.getString(
				context.getString(R.string.speed_limit_set), "80");
		// Not range-checked here; getSpeedLimitValue clamps the value when it is read.
		speedLimitSet = Integer.parseInt(speedLimitSetString);

		ConnectivityManager connectManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mWifi = connectManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Any exception in the APN lookup, including a failed query, lands in the catch and clears
		// the proxy. When wifi is connected, the previous proxy value is kept.
		try {
			if (!mWifi.isConnected()) {
				final Uri PREFERRED_APN_URI = Uri
						.parse("content://telephony/carriers/preferapn");
				ContentResolver resolver = context.getContentResolver();
				Cursor mCurosr = resolver.query(PREFERRED_APN_URI, null, null,
						null, null);
				if (mCurosr != null) {
					try {
						// Moves to the first row. If there are no rows, getString throws; the
						// finally block closes the cursor, and the outer catch then nulls the
						// proxy.
						mCurosr.moveToNext();
						cmwapProxyString = mCurosr
								.getString(mCurosr.getColumnIndex("proxy"));
						Log.d("EDOG", "cmwap proxy = " + cmwapProxyString);
					} finally {
						mCurosr.close();
					}
				}
			} else
				Log.d("EDOG", "wifi connected!");
		} catch (Exception e) {
			cmwapProxyString = null;
			e.printStackTrace();
		}

		username = settings.getString("username", "demo");
		password = settings.getString("password", "demo");
		mLastBearing = settings.getInt("last_bearing", 0);
		lastSoundThemesList = settings.getString("soundThemeList", null);
		curSoundThemeName = settings.getString("curSoundThemeName",
				normal_sound_theme);

		serviceAddr = settings.getString("ServiceAddress",
				"http://203.0.113.10");

		// Fills m_soundThemes so that the validity check below can find the stored theme; a null
		// cached list leaves the list as it was.
		ParseSoundThemeJson(lastSoundThemesList);

		if (!CheckSoundThemeValid()) {
			curSoundThemeName = normal_sound_theme;
		}

		hitCameraTimes = settings.getLong("hitCameraTimes", 0);

		// "自动" maps to 100, which lies below the accepted ranges of both distance getters, as does
		// the default "0". Either value therefore makes the getters choose distances by speed.
		if (overspeed.compareTo("自动") == 0) {
			overspeed_distance = 100;
		} else
			overspeed_distance = Integer.parseInt(overspeed);
		if (other_camera.compareTo("自动") == 0) {
			other_camera_distance = 100;
		} else
			other_camera_distance = Integer.parseInt(other_camera);

		reliability = Integer.parseInt(reliabilityString);
		typeHiting = Integer.parseInt(typeHitingString);

		autoCloseGPSTime = Integer.parseInt(autoCloseGPS);

		// camera type key -> bit in prompt_camera_types; the types come from the settings' flags
		// (ListPreferenceMultiSelect.parseStoredValue)
		hashMap = new HashMap<String, Integer>();
		// Keys "1" to "8" map to bits 0, 4, 8 and so on up to 28; key "9" maps to bit 30.
		hashMap.put("1", 1);
		hashMap.put("2", 1 << 4);
		hashMap.put("3", 1 << 8);
		hashMap.put("4", 1 << 12);
		hashMap.put("5", 1 << 16);
		hashMap.put("6", 1 << 20);
		hashMap.put("7", 1 << 24);
		hashMap.put("8", 1 << 28);
		hashMap.put("9", 1 << 30);
		// Shift binds tighter than OR, so this is 0x11111111 | 0x40000000 = 0x51111111, exactly
		// the bits of all nine keys. For a stored "1" and "3", the loop gives 1 | 256 = 0x101, and
		// unknown keys are ignored.
		if (prompt_camera_str.equals("#ALL#"))
			prompt_camera_types = 0x11111111 | 1 << 30;
		else {
			prompt_camera_types = 0;
			String[] vals = ListPreferenceMultiSelect
					.parseStoredValue(prompt_camera_str);
			if (vals != null) {
				for (int j = 0; j < vals.length; j++) {
					if (hashMap.containsKey(vals[j])) {
						prompt_camera_types |= hashMap.get(vals[j]);
					}

				}
			}
		}
	}

	public static String getCurSoundThemeName() {
		return curSoundThemeName;
	}

	/**
	 * Returns null for the built-in theme or for a name not in the list. Otherwise it returns the
	 * directory of the first entry with that name, whether or not that theme is installed.
	 */
	public static String getCurSoundThemeDir() {
		String s = null;
		if (curSoundThemeName.compareTo(normal_sound_theme) == 0)
			return s;
		for (SoundTheme soundName : m_soundThemes) {
			if (soundName.getSoundThemeName().compareTo(curSoundThemeName) == 0) {
				s = soundName.getDir();
				break;
			}
		}
		return s;
	}

	public static void setCurSoundThemeName(String curSoundThemeName) {
		SettingUtils.curSoundThemeName = curSoundThemeName;
	}

	/**
	 * A stored distance within 300..2000 is returned unchanged; otherwise the distance is picked
	 * by speed. For example, with a stored 100 and a speed of 20, the result is 500.
	 */
	public static int getOverspeed_distance(float speed) {
		int distance = overspeed_distance;
		if (distance < 300 || distance > 2000) {
			if (speed < 16.7)
				distance = 300;
			else if (speed < 22.3)
				distance = 500;
			else if (speed < 27.8)
				distance = 800;
			else
				distance = 1000;
		}

		return distance;
	}

	public static void setOverspeed_distance(int overspeed_distance) {
		SettingUtils.overspeed_distance = overspeed_distance;
	}

	/**
	 * Same scheme as getOverspeed_distance, but with a 200..2000 range. For example, with a stored
	 * 0 and a speed of 30, the result is 800.
	 */
	public static int getOther_camera_distance(float speed) {
		int distance = other_camera_distance;
		if (distance < 200 || distance > 2000) {
			if (speed < 16.7)
				distance = 200;
			else if (speed < 22.3)
				distance = 300;
			else if (speed < 27.8)
				distance = 500;
			else {
				distance = 800;
			}
		}

		return distance;
	}

	public static void setOther_camera_distance(int other_camera_distance) {
		SettingUtils.other_camera_distance = other_camera_distance;
	}

	public static int getReliability() {
		return reliability;
	}

	public static void setReliability(int reliability) {
		SettingUtils.reliability = reliability;
	}

	public static int getPrompt_camera_types() {
		return prompt_camera_types;
	}

	public static void setPrompt_camera_types(int prompt_camera_types) {
		SettingUtils.prompt_camera_types = prompt_camera_types;
	}

	public static int getTypeHiting() {
		return typeHiting;
	}

	public static void setTypeHiting(int typeHiting) {
		SettingUtils.typeHiting = typeHiting;
	}

	/**
	 * Writes the theme list, current theme, tip count and bearing in one commit; settings must
	 * already be set.
	 */
	public static void saveHitCameraTimes() {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("soundThemeList", lastSoundThemesList);
		editor.putString("curSoundThemeName", curSoundThemeName);
		editor.putInt("show_tip_times", showTipTimes);
		editor.putInt("last_bearing", mLastBearing);
		editor.commit();
	}

	public static long getHitCameraTimes() {
		return hitCameraTimes;
	}

}
