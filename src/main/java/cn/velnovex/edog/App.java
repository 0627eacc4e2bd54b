package cn.velnovex.edog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.utils.AppRater;
import cn.velnovex.edog.utils.AppSettings;

import com.autonavi.tbt.FrameToTBT;
import com.autonavi.tbt.TBT;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.util.UUID;

import org.OpenUDID.OpenUDID_manager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application: process-wide state of the newer screens. EDogApplication's start runs first,
 * for the older classes that read SettingUtils. Favourites, destination history and offline-map
 * status are kept in the default preferences as JSON text.
 */
public class App extends EDogApplication {

	public static Context context;
	public static SharedPreferences preferences;
	public static final MessageCenter messageCenter = new MessageCenter();
	public static final Loader loader = new Loader();
	public static final Analytics analytics = new Analytics();
	public static AppRater appRater;

	private static TBT tbt;
	private static FrameToTBT guideManager;
	private static TrafficManager trafficManager;
	private static boolean splashShown = false;
	private static JSONObject favoriteEntries, destHistory, offlineMapStatus;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		AppSettings.getInstance().loadSettings(this);
		OpenUDID_manager.sync(this);
		System.loadLibrary("tts");
		tbt = new TBT(this);
		guideManager = new FrameToTBT(tbt);
		tbt.init(guideManager);
		trafficManager = new TrafficManager(AppSettings.getInstance().isPathTraffic());
		// this app carries traffic (TMC), so the older settings offer the traffic resource's download
		bSupportTMC = true;
	}

	/**
	 * Holds the main screen's handler and the traffic screen's handler; either is null until its
	 * screen registers it.
	 */
	public static class MessageCenter {
		private Handler mainHandler, trafficHandler;

		/**
		 * The latest handler added is the main handler.
		 */
		public void addHandler(Handler handler) {
			mainHandler = handler;
		}

		public Handler getMainHandler() {
			return mainHandler;
		}

		public void setTrafficHandler(Handler handler) {
			trafficHandler = handler;
		}

		public Handler getTrafficHandler() {
			return trafficHandler;
		}
	}

	/**
	 * Loads the stored search history, favourites, destination history and offline-map status.
	 * The splash screen runs it on its init thread.
	 */
	public static class Loader {
		private volatile boolean finished = false;

		public void prepare() {
			finished = false;
		}

		public void load() {
			MapUtils.loadSearchHistory();
			getFavoriteEntries();
			getFavoritePois();
			getOfflineMapStatus();
		}

		public void finishLoad() {
			finished = true;
		}
	}

	/**
	 * Null until the loader has finished.
	 */
	public static Loader getStartupData() {
		return loader.finished ? loader : null;
	}

	public static class Analytics {
		public void trackPage(AnalyticsPage page) {
			MobclickAgent.onEvent(context, page.name());
		}
	}

	/**
	 * Switches traffic on the route in the navigation engine (TMC) and the spoken traffic
	 * reports (traffic radio). Both start as the route-traffic setting says.
	 */
	public static class TrafficManager {
		private boolean tmcOpen, trafficRadioOpen;

		TrafficManager(boolean open) {
			tmcOpen = trafficRadioOpen = open;
		}

		public void openTMC() {
			tmcOpen = true;
		}

		public void closeTMC() {
			tmcOpen = false;
		}

		public boolean isTMCOpen() {
			return tmcOpen;
		}

		public void openTrafficRadio() {
			trafficRadioOpen = true;
		}

		public void closeTrafficRadio() {
			trafficRadioOpen = false;
		}

		public boolean isTrafficRadioOpen() {
			return trafficRadioOpen;
		}
	}

	public static TrafficManager getTrafficManager() {
		return trafficManager;
	}

	public static TBT getTbt() {
		return tbt;
	}

	/**
	 * The engine's frame: destination, guidance state and the latest guidance info.
	 */
	public static FrameToTBT getGuideManager() {
		return guideManager;
	}

	public static boolean isSplashShown() {
		return splashShown;
	}

	public static void setSplashShown(boolean shown) {
		splashShown = shown;
	}

	/**
	 * True until the guide has been finished in this version ("first" holds its version code).
	 */
	public static boolean isGuideNeeded() {
		return preferences.getInt("first", 0) != MapUtils.getVersionCode(context);
	}

	public static String createPoiId() {
		return UUID.randomUUID().toString();
	}

	/**
	 * No screen of this version counts its depth, so there is nothing to reset.
	 */
	public static void resetActivityDepth() {
	}

	private static JSONObject read(String key) {
		try {
			return new JSONObject(preferences.getString(key, "{}"));
		} catch (JSONException e) {
			e.printStackTrace();
			return new JSONObject();
		}
	}

	private static void write(String key, JSONObject value) {
		preferences.edit().putString(key, value.toString()).commit();
	}

	/**
	 * The destination history, by "title,lon,lat".
	 */
	public static JSONObject getFavoritePois() {
		if (destHistory == null)
			destHistory = read("dest_history");
		return destHistory;
	}

	public static void saveFavoritePois() {
		write("dest_history", getFavoritePois());
	}

	/**
	 * What MapUtils.loadDestHistory reads: the destination history.
	 */
	public static JSONObject getDatabase() {
		return getFavoritePois();
	}

	/**
	 * Stores the destination history as it now stands in memory.
	 */
	public static void refreshHistory() {
		saveFavoritePois();
	}

	public static void clearDestHistory() {
		destHistory = new JSONObject();
	}

	/**
	 * The favourites, by name (or title when unnamed) plus ",lon,lat".
	 */
	public static JSONObject getFavoriteEntries() {
		if (favoriteEntries == null)
			favoriteEntries = read("favorite_entries");
		return favoriteEntries;
	}

	/**
	 * Drops the favourite stored under key.
	 */
	public static void updateFavoriteEntry(String key) {
		getFavoriteEntries().remove(key);
	}

	public static void saveFavorites() {
		write("favorite_entries", getFavoriteEntries());
	}

	public static void clearFavorites() {
		favoriteEntries = new JSONObject();
	}

	public static JSONObject getOfflineMapStatus() {
		if (offlineMapStatus == null)
			offlineMapStatus = read("offline_map_status");
		return offlineMapStatus;
	}

	public static void saveOfflineMapStatus(JSONObject status) {
		offlineMapStatus = status;
		write("offline_map_status", status);
	}

	/**
	 * Stores the favourites and the destination history.
	 */
	public static void saveState() {
		saveFavorites();
		saveFavoritePois();
	}
}
