/*
 * Passes the index chosen in a selection dialog straight to the detail screen's shareRouteLink,
 * with no range check.
 */
package cn.velnovex.edog.function.map.other;

import cn.velnovex.edog.utils.SelectionCallback;

 class PoiDetailShareCallback implements SelectionCallback {
		public PoiDetailShareCallback(PoiDetailActivity w)
		{
			owner = w;
		}
		final PoiDetailActivity owner;

		@Override
		public void onSelect(int which) {
			owner.shareRouteLink(which);
		}
	}
