/*
 * Menu handler for four shortcut slots of a SearchMainActivity: positions 0 to 3 map to shortcut
 * types 1 to 4, routed with the labels 回家, 公司, 快捷点1 and 快捷点2. For a slot whose host flag (hasHome,
 * hasCompany, hasShortcut1, hasShortcut2) is set, the first entry of that type in the host's
 * shortcuts list is saved as a favorite POI and passed to calculateRoute. For an unset slot,
 * AddPointActivity is started through navigateTo with the same type number in the int extra
 * "type", e.g. position 2 sends type 3.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.content.Intent;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.map.other.AddPointActivity;
import cn.velnovex.edog.widget.ClickListener;

class ShortcutMenuListener implements ClickListener {
	final SearchMainActivity activity;

	ShortcutMenuListener(SearchMainActivity host) {
		activity = host;
	}

	// 已设置的位置直接导航，未设置则打开添加地点页面
	@Override
	public void onItemClick(int position) {
		switch (position) {
		case 0:
			if (activity.hasHome) {
				if (activity.shortcuts != null && activity.shortcuts.size() > 0) {
					// Only the first entry with a matching type is used; if the flag is set but
					// the list is null, empty or has no such entry, the click does nothing.
					for (int i = 0; i < activity.shortcuts.size(); i++) {
						if (activity.shortcuts.get(i).getType() == 1) {
							// The POI is saved first, then calculateRoute receives the value of
							// getPoi().e() together with the slot's label.
							MapUtils.saveFavoritePoi(activity.shortcuts.get(i)
									.getPoi());
							activity.calculateRoute(
									activity.shortcuts.get(i).getPoi().e(), "回家");
							break;
						}
					}
				}
			} else {
				Intent intent = new Intent(activity, AddPointActivity.class);
				intent.putExtra("type", 1);
				activity.navigateTo(intent);
			}
			break;
		case 1:
			if (activity.hasCompany) {
				if (activity.shortcuts != null && activity.shortcuts.size() > 0) {
					for (int i = 0; i < activity.shortcuts.size(); i++) {
						if (activity.shortcuts.get(i).getType() == 2) {
							MapUtils.saveFavoritePoi(activity.shortcuts.get(i)
									.getPoi());
							activity.calculateRoute(
									activity.shortcuts.get(i).getPoi().e(), "公司");
							break;
						}
					}
				}
			} else {
				Intent intent = new Intent(activity, AddPointActivity.class);
				intent.putExtra("type", 2);
				activity.navigateTo(intent);
			}
			break;
		case 2:
			if (activity.hasShortcut1) {
				if (activity.shortcuts != null && activity.shortcuts.size() > 0) {
					for (int i = 0; i < activity.shortcuts.size(); i++) {
						if (activity.shortcuts.get(i).getType() == 3) {
							MapUtils.saveFavoritePoi(activity.shortcuts.get(i)
									.getPoi());
							activity.calculateRoute(
									activity.shortcuts.get(i).getPoi().e(), "快捷点1");
							break;
						}
					}
				}
			} else {
				Intent intent = new Intent(activity, AddPointActivity.class);
				intent.putExtra("type", 3);
				activity.navigateTo(intent);
			}
			break;
		case 3:
			if (activity.hasShortcut2) {
				if (activity.shortcuts != null && activity.shortcuts.size() > 0) {
					for (int i = 0; i < activity.shortcuts.size(); i++) {
						if (activity.shortcuts.get(i).getType() == 4) {
							MapUtils.saveFavoritePoi(activity.shortcuts.get(i)
									.getPoi());
							activity.calculateRoute(
									activity.shortcuts.get(i).getPoi().e(), "快捷点2");
							break;
						}
					}
				}
			} else {
				Intent intent = new Intent(activity, AddPointActivity.class);
				intent.putExtra("type", 4);
				activity.navigateTo(intent);
			}
			break;
		// Positions outside 0 to 3 are ignored.
		default:
			break;
		}
	}
}
