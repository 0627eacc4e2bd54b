// Stand-in for the old 2D map SDK's offline-map download listener (com.amap.mapapi.b.c).
package com.amap.mapapi.b;

public interface c {
	/** status: 0 downloading (completeCode = percent), 1 installing (the city is complete), 3 paused, 5 stopped. */
	void a(int status, int completeCode);
}
