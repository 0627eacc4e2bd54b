// Stand-in for the old 2D map SDK's focus listener of ItemizedOverlay (com.amap.mapapi.map.b).
package com.amap.mapapi.map;

import com.amap.mapapi.core.OverlayItem;

public interface b {
	void a(a<?> overlay, OverlayItem newFocus);
}
