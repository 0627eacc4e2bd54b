/*
 * Implements ActivityCallback for the category screen and holds only a reference to that screen.
 */
package cn.velnovex.edog.function.map.other;

import cn.velnovex.edog.callback.ActivityCallback;

  class PoiCategoryCallback implements ActivityCallback {
	  public PoiCategoryCallback(PoiCategoryActivity w)
	  {
		  super();
		  owner = w;
	  }
	  final PoiCategoryActivity owner;
	}
