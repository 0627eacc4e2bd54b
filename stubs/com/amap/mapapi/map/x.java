// Stand-in for the old 2D map SDK's zoom listener (com.amap.mapapi.map.x), set through MapView.getZoomButtonsController().
package com.amap.mapapi.map;

public interface x {
	/** The zoom buttons were shown or hidden (the stand-in shows none). */
	void a(boolean visible);

	/** The zoom level changed. */
	void b(boolean zoomIn);
}
