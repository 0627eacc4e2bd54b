/*
 * Handles map messages. What 1 refreshes the speed view and recentres the map, and in map mode 1
 * with an overlay manager it also turns the map to the current bearing. What 5 collapses the
 * position panel and hides its indicator.
 */
package cn.velnovex.edog.function.map;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.function.map.other.MapGuideView;

public class MapUpdateHandler extends Handler
{ 
	final EdogFragment activity    ;

	public MapUpdateHandler(EdogFragment act)
	{
		activity=act  ;
	}
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{ 
		 case 1:
			 // Nothing happens until a location is stored in EdogFragment.currentLocation.
			 if(EdogFragment.currentLocation!=null)
			   {
                   // The angle update gets the speed in km/h (speed × 3.6, e.g. 10 gives 36).
				   activity.updateSpeedView() ;    
					activity.updateMapCenter() ; 	
					if(MapGuideView.getMyMapMode()==1&&activity.overlayManager!=null)
					{ 
		               // The int casts truncate: a bearing of 359.7 gives 359, and a speed of 10.4
		               // gives 37 rather than 37.44.
		               activity.overlayManager.applyAngle((int)EdogFragment.currentLocation.getBearing(), (int)(EdogFragment.currentLocation.getSpeed()*3.6f) ) ;   
					}		
			    }
		 break ; 
			
    case 5:
    	 activity.collapsePanel(activity.positionPanel,activity) ;   		
    	 activity.positionIndicator.setVisibility(View.INVISIBLE) ;  		  
    	break ; 		
		}
	}
}
