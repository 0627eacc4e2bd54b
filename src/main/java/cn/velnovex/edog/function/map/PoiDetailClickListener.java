/*
 * Detail button handler for a point pinned by long press. Once the lookup has filled
 * poiOverlay.poiAddress, it opens PoiDetailActivity with a POI named "未命名" (unnamed) at that
 * point, sent as JSON along with the host activity's own intent.
 */
package cn.velnovex.edog.function.map;

import android.content.Intent;
import android.view.View;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.map.other.PoiDetailActivity;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;

 class PoiDetailClickListener implements View.OnClickListener 
 {
	 final  PoiOverlay poiOverlay ;
	 final  GeoPoint point ;
	
	  PoiDetailClickListener(PoiOverlay poi, GeoPoint p)
	  {
		  poiOverlay=poi  ;
		  point=p  ;  		  
	  }
		@Override
		public void onClick(View v) 	         		                 
		{
            // poiAddress stays "" until AddressCallback fills it, so clicks during the lookup do
            // nothing.
            if (!"".equals(poiOverlay.poiAddress))
            {
    		    PoiItem poi = new PoiItem("", point, "未命名", poiOverlay.poiAddress);
    		    Intent intent = new Intent(poiOverlay.activity.getActivity() , PoiDetailActivity.class);
    	        intent.putExtra("poi_item", MapUtils.poiToJson(poi).toString()); 
    	        intent.putExtra("intent", poiOverlay.activity.getActivity() .getIntent()); 
                poiOverlay.activity .startActivity(intent);
            }  
		} 
 }
