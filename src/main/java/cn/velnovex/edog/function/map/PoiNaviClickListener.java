/*
 * Navigation button handler for a long-pressed point: it saves the point as a favourite named
 * "未命名" with the current poiAddress, then starts navigation to it.
 */
package cn.velnovex.edog.function.map;

import android.view.View;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;

import cn.velnovex.edog.common.MapUtils;

class PoiNaviClickListener implements View.OnClickListener
{
	final PoiOverlay poiOverlay  ;
	final GeoPoint point ; 
    
	
	PoiNaviClickListener(PoiOverlay poi, GeoPoint p)
	{
		poiOverlay=poi  ;
		point=p  ;
	}
	@Override
	public void onClick(View v)
	{
		// poiAddress isn't checked here, so a click before the lookup returns passes "".
		MapUtils.saveFavoritePoi(new PoiItem("", point, "未命名", poiOverlay.poiAddress)) ;
		poiOverlay.activity.startNavigation(poiOverlay.poiAddress, point) ; 
	}
}
