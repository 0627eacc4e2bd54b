/*
 * Click handler for the body of the pinned POI view. Once poiOverlay.poiAddress is filled, it
 * opens PoiDetailActivity for a POI named "未命名" at the point, sent as JSON with the host
 * activity's intent, just as the detail button does.
 */
package cn.velnovex.edog.function.map;

import android.content.Intent;
import android.view.View;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.map.other.PoiDetailActivity;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;

class PoiViewClickListener implements View.OnClickListener
{
	final PoiOverlay poiOverlay ;
	final GeoPoint point ;
	 
	
	PoiViewClickListener(PoiOverlay poi, GeoPoint p)
	{
	  poiOverlay=poi  ;
	  point=p  ;
	}
 
	@Override
	public void onClick(View v)
	{
		// Clicks while the address is still "" are ignored.
		if (!"".equals(poiOverlay.poiAddress))
		{
			PoiItem poi = new PoiItem("", point, "未命名", poiOverlay.poiAddress);
			Intent intent = new Intent(poiOverlay.activity.getActivity(),PoiDetailActivity.class);
			intent.putExtra("poi_item", MapUtils.poiToJson(poi).toString());
			intent.putExtra("intent", poiOverlay.activity.getActivity().getIntent()); 
			poiOverlay .activity .startActivity(intent);
		}
	}
 }
