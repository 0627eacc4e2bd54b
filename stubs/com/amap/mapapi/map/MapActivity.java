// Stand-in for the old 2D map SDK's MapActivity (com.amap.mapapi.map.MapActivity): a plain Activity.
package com.amap.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {
	public static final int n_2 = 2;

	/** Chooses how maps are rendered; the stand-in has one way. */
	public void setMapMode(int mode) {
	}
}
