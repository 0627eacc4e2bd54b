package cn.velnovex.edog.status;

import android.content.Context;

import cn.velnovex.edog.utils.Logger;

/**
 * Takes the outcome of a user's report to the server: 2 = succeeded, 3 = failed. Nothing in the
 * tree tells more of what it did; it logs the outcome.
 */
public class StatusReporter {

	private static StatusReporter instance = null;

	public static synchronized StatusReporter getInstance(Context context) {
		if (instance == null) {
			instance = new StatusReporter();
		}
		return instance;
	}

	public void report(int status) {
		Logger.logMessage("report status " + status);
	}
}
