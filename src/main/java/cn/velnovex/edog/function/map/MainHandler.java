/*
 * Dispatches the fragment's network and UI results by msg.what. Success codes show a toast and
 * report status 2; error codes show the String in msg.obj and report 3. Camera data from the
 * server is parsed into the overlay, and panel and route codes drive the fragment's views. Several
 * branches reset EdogFragment.dataCache's request state, and the timeout and data branches share
 * timeoutCount.
 */
package cn.velnovex.edog.function.map;

import android.location.Location;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import cn.velnovex.data_service.CameraPointProcesser;
import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.model.ChatInfo;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.status.StatusReporter;
import cn.velnovex.edog.utils.Logger;

public final   class MainHandler extends Handler
{ 
	final EdogFragment activity  ;

    public MainHandler(EdogFragment act)
    {
    	activity=act  ;
    } 
	  @Override
	  public void handleMessage(Message msg)
	  {
     switch (msg.what)
     { 	     			 
 	    case  8192: 
 	    	StatusReporter.getInstance(activity.getActivity() ).report(2)  ; 
 			activity.showToast("添加心情成功") ;                  
 			// The cache's request state is set back to DATA_PROC_INIT before reloadCameras() runs;
 			// 5121 keeps the same order.
 			EdogFragment.dataCache.setDataRequestState(CameraPointProcesser.DATA_PROC_INIT)  ;  
 			activity.reloadCameras() ;  
	       break ;
	 
	    case 8193:
 	        // msg.obj must be a String here, as in 4868, 5124, 5633 and 4609, or the cast throws
 	        // ClassCastException.
 	        activity.showToast((String)msg.obj) ;    	     	    	
	    	StatusReporter.getInstance(activity.getActivity() ).report(3) ;	          	 	    	 
	        break ;  	 
	 
	    case 4866:
		    activity.showToast("本次登录已过期，正在重新登录...");
		    break;     
				 
	    case 6145:
			 activity.showToast("评论成功");
	         StatusReporter.getInstance(activity.getActivity()).report(2);
		     break ;      
			 
	    case 4868:
			 activity.showToast((String)msg.obj);
			 StatusReporter.getInstance(activity.getActivity()).report(3);
	          break ;
			 
		 case 6401:
	       if(activity.overlayManager!=null)
		      activity.overlayManager.refreshTraffic()  ; 		 	        		
	       break ;
	           	    			
	    case 5121:
		     StatusReporter.getInstance(activity.getActivity()).report(2);	
		     activity.showToast("添加摄像头成功");
			 EdogFragment.dataCache.setDataRequestState(CameraPointProcesser.DATA_PROC_INIT) ;
			 activity.reloadCameras();		   
			 break ;
			 
	    case 5633: 			    			    			    	 
		     // Uses the same save-then-apply order as RequestDataCallback.onResult, but without
		     // the JSON array check.
		     EdogFragment.dataCache.saveData((String)msg.obj)    ;     
		     activity.applyEvaluated((String)msg.obj)  ;	          			    		 
		     break ;
			    	
			    case 4610: 	 
				    // The sound plays only when the count equals 4: the 5th and 6th timeouts only
				    // log, and the count starts again at 0 once 4609 delivers data.
				    activity.timeoutCount++;
				    Logger.logMessage("connect timeout times "+ activity.timeoutCount)  ;  
				    if(activity.timeoutCount==4)  activity.playNaviSound(1,"网络连接超时")  ;   				      
				    EdogFragment.dataCache.setDataRequestState(CameraPointProcesser.DATA_PROC_REQUEST_TIMEOUT) ;
				    break ;
				    
			    case 4611:  
				   // The handshake's callback ignores every outcome.
				   ApiClient.getInstance().handshake( new EmptyApiCallback(MainHandler.this) );     
				   break ;
			    	
			    case  4609: 
			    	Logger.logMessage("Main Thread UPdate Camera" + (String)msg.obj) ;
			    	// timeoutCount is reset whatever the parse gives. A non-empty list sets
			    	// DATA_PROC_RECEIVE and goes to the overlay if there is one; an empty list
			    	// sets the same state without touching the overlay; null sets state 3.
			    	List<ChatInfo> geos = EdogFragment.dataCache.parseItems((String)msg.obj) ; 
			     	  activity.timeoutCount=0  ;
				      if(geos !=null&&geos.size()>0)
					  {
						  EdogFragment.dataCache.setDataRequestState(CameraPointProcesser.DATA_PROC_RECEIVE) ; 
						  if( activity.overlayManager !=null)  
						  {		
							  activity.overlayManager.setPois(geos)  ;  
						  }				  			 				   
					  }
				      else if(geos!=null)
					  {
					       EdogFragment.dataCache.setDataRequestState(CameraPointProcesser.DATA_PROC_RECEIVE);  
					  }  
				      else
					  { 
				    	  EdogFragment.dataCache.setDataRequestState(3) ;   					 
					  } 
				      break  ; 
				                      		
				  case  4865:	
				      activity.showToast("评价成功") ; 					 
				      StatusReporter.getInstance(activity.getActivity() ).report(2)  ; 
				      break ;
			    	
			   case 5124:
				  activity.showToast((String)msg.obj)  ;  	    	 
				  break ;
				    
		     	case 5123:
		 			activity.showToast("本次登录已过期，正在重新登录...") ;
		 	      break ;  	 
			    	 
	case 7340034:
		activity.updateLocation((Location) msg.obj);
		break;

	case 1536:
		// From 0 this goes to 1; from any other state, 1 and 2 included, it goes to 0.
		if (activity.panelState == 0)
			activity.setPanelState(1);  
		else
			activity.setPanelState(0);
		break;

	case 1538:
		// From 2 this goes to 1; from any other state it goes to 2, so 0 jumps straight to 2.
		if (activity.panelState == 2)
			activity.setPanelState(1);  
		else
			activity.setPanelState(2);
		break;

	case 1539:
		activity.refreshRouteView();
		break;
	}
	// The base call runs after the switch for every message.
	super.handleMessage(msg);
}
  }
