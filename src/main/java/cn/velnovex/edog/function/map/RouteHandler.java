package cn.velnovex.edog.function.map;

import android.os.Handler;
import android.os.Message;

import cn.velnovex.edog.model.ChatInfo;

 class RouteHandler extends Handler
 { 
	final HomeActivity activity   ;

	RouteHandler(HomeActivity act)
	{
		activity=act  ;  
	} 
	@Override
	 public void handleMessage(Message msg)
	 { 
		// 1537 hides progress before the detail shows; 1539 refreshes the route view, as
		// MainHandler also does.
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
