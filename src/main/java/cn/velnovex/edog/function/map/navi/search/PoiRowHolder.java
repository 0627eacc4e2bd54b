/*
 * Caches the three views of one POI result row so a reused row skips lookups.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.widget.ImageView;
import android.widget.TextView;

class PoiRowHolder {
	final PoiResultAdapter adapter;

	TextView titleView;
	TextView addressView;
	ImageView markerView;

	PoiRowHolder(PoiResultAdapter _adapter) {
		adapter = _adapter;
	}
}
