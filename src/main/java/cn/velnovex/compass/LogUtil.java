package cn.velnovex.compass;

import android.util.Log;

/**
 * Logging helper for the compass and speedometer threads.
 */
public class LogUtil {
	public static void w(String tag, String msg, Throwable t) {
		Log.w(tag, msg, t);
	}
}
