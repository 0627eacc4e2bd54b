// Stands in for the analytics SDK: records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onError(Context context) {
	}

	/**
	 * The policy is ignored here, while the SDK uses it to decide when reports are sent.
	 */
	public static void setDefaultReportPolicy(Context context, int policy) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
