/*
 * Detail button handler for activity.selectedPoi, installed by PoiOverlay.showSelectedPoi. It
 * rebuilds the POI from selectedPoi's values and opens PoiDetailActivity with it as JSON, plus the
 * host activity's intent.
 */
package cn.velnovex.edog.function.map;

import android.content.Intent;
import android.view.View;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.function.map.other.PoiDetailActivity;

import com.amap.mapapi.core.PoiItem;

final  class PoiDetailOpenClickListener implements View.OnClickListener
 {
	final EdogFragment activity   ;
	
	 PoiDetailOpenClickListener(EdogFragment act)
	 {
		 activity=act  ;
	 }
		@Override
		public void onClick(View v) 
		{   
			// When selectedPoi.d() is empty, nothing opens.
			if (!"".equals(activity.selectedPoi.d()))
			{
				PoiItem poi = new PoiItem(activity.selectedPoi.h(), activity.selectedPoi.e(), activity.selectedPoi.c(), activity.selectedPoi.d());
				Intent intent = new Intent(activity.getActivity(), PoiDetailActivity.class);
				intent.putExtra("poi_item", MapUtils.poiToJson(poi).toString());
				intent.putExtra("intent", activity.getActivity().getIntent());	
			    activity.startActivity(intent);
			}                   	  
		} 
 }
