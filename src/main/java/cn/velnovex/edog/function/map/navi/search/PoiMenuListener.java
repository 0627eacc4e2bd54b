/*
 * Opens the detail screen for a saved place picked from a four-entry menu. Positions 0 to 3 map to
 * shortcut types 1 to 4, and each is gated by the activity's matching flag: hasHome, hasCompany,
 * hasShortcut1 or hasShortcut2. The chosen POI is turned into JSON under the poi_item extra for
 * PoiDetailActivity.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.content.Intent;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.map.other.PoiDetailActivity;
import cn.velnovex.edog.widget.ClickListener;

class PoiMenuListener implements ClickListener {

	final SearchMainActivity activity;

	PoiMenuListener(SearchMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		// The intent is built for every position but started only when a matching shortcut is
		// found.
		Intent intent = new Intent(activity, PoiDetailActivity.class);
		switch (position) {
		case 0:{
			// The scan stops at the first shortcut of the wanted type. For example, with shortcuts
			// of types 2 then 1, position 0 skips index 0 and opens index 1. A false flag, a null
			// or empty list, or no match opens nothing.
			if (activity.hasHome && activity.shortcuts != null && activity.shortcuts.size() > 0) {
	
				for (int i = 0; i < activity.shortcuts.size(); i++) {
					if (activity.shortcuts.get(i).getType() == 1) {
						intent.putExtra("poi_item", MapUtils.poiToJson(activity.shortcuts.get(i).getPoi()).toString());
						activity.startActivity(intent);
						// This break only leaves the scan loop; the break after the if ends the
						// switch case.
						break;
					}
				}
			}
			break;
		}
		case 1: {
			if (activity.hasCompany && activity.shortcuts != null && activity.shortcuts.size() > 0) {
				for (int i = 0; i < activity.shortcuts.size(); i++) {
					if (activity.shortcuts.get(i).getType() == 2) {
						intent.putExtra("poi_item", MapUtils.poiToJson(activity.shortcuts.get(i).getPoi()).toString());
						activity.startActivity(intent);
						break;
					}
				}
			}
			break;
		}
		case 2: {
			if (activity.hasShortcut1 && activity.shortcuts != null && activity.shortcuts.size() > 0) {
				for (int i = 0; i < activity.shortcuts.size(); i++) {
					if (activity.shortcuts.get(i).getType() == 3) {
						intent.putExtra("poi_item", MapUtils.poiToJson(activity.shortcuts.get(i).getPoi()).toString());
						activity.startActivity(intent);
						break;
					}
				}
			}
			break;
		}
			
		case 3: {
			if (activity.hasShortcut2 && activity.shortcuts != null && activity.shortcuts.size() > 0) {
				for (int i = 0; i < activity.shortcuts.size(); i++) {
					if (activity.shortcuts.get(i).getType() == 4) {
						intent.putExtra("poi_item", MapUtils.poiToJson(activity.shortcuts.get(i).getPoi()).toString());
						activity.startActivity(intent);
						break;
					}
				}
			}
			break;
		}
		// Positions other than 0 to 3 do nothing.
		default:
			break;
		}
		
	}

}
