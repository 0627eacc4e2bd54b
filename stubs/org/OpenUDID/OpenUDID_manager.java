// Stands in for the OpenUDID library: a random id made on the first sync and kept in preferences.
package org.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OpenUDID_manager {
	private static String openUDID;

	public static void sync(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		openUDID = prefs.getString("openudid", null);
		if (openUDID == null) {
			openUDID = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("openudid", openUDID).commit();
		}
	}

	/** null before the first sync. */
	public static String getOpenUDID() {
		return openUDID;
	}
}
