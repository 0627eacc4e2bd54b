/*
 * Navigation button handler for activity.selectedPoi, installed by showSelectedPoi: it saves
 * selectedPoi as a favourite, then starts navigation with its d() text and e() point.
 */
package cn.velnovex.edog.function.map;

import android.view.View;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.fragment.EdogFragment;

 final   class PoiSaveClickListener  implements View.OnClickListener
  {
	   final EdogFragment activity  ;
	  
	   PoiSaveClickListener(EdogFragment act)
	   {
		 activity=act  ;
	   } 
		@Override
		public void onClick(View v) 
		{  
			MapUtils.saveFavoritePoi(activity.selectedPoi);				
			activity.startNavigation(activity.selectedPoi.d() , activity.selectedPoi.e()) ;  			
		} 
  }
