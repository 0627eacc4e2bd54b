/*
 * Handles route messages: 1537 hides the progress indicator and shows the ChatInfo carried in
 * msg.obj, 1539 refreshes the route view, and other codes are ignored.
 */
package cn.velnovex.edog.function.map;

import android.os.Handler;
import android.os.Message;

import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.model.ChatInfo;

 public class RouteHandler extends Handler
 { 
	final EdogFragment activity   ;

	public RouteHandler(EdogFragment act)
	{
		activity=act  ;  
	} 
	@Override
	 public void handleMessage(Message msg)
	 { 
		if(msg.what ==1537) 
		{ 
			activity.hideProgress() ;        
			activity.showInfoDetail( (ChatInfo)msg.obj);                             
	    }    
		else if (msg.what == 1539)
			activity.refreshRouteView(); 
		super.handleMessage(msg); 
	 }
 }
