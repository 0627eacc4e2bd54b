/*
 * Implements ActivityCallback for the detail screen, holding only that screen.
 */
package cn.velnovex.edog.function.map.other;

import cn.velnovex.edog.callback.ActivityCallback;

   class PoiDetailCallback implements ActivityCallback {
	  PoiDetailCallback (PoiDetailActivity w)
	  {
		  super();
		  owner = w;
	  }
	  final PoiDetailActivity owner;
	}
