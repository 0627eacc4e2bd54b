package cn.velnovex.edog.function.map;

import android.view.View;

import cn.velnovex.edog.common.MapUtils;

 final   class PoiSaveClickListener  implements View.OnClickListener
  {
	   final HomeActivity activity  ;
	  
	   PoiSaveClickListener(HomeActivity act)
	   {
		 activity=act  ;
	   } 
		@Override
		public void onClick(View v) 
		{  
			// selectedPoi must be set; it is saved as a favorite before navigation starts.
			MapUtils.saveFavoritePoi(activity.selectedPoi);				
			activity.startNavigation(activity.selectedPoi.d() , activity.selectedPoi.e()) ;  			
		} 
  }
