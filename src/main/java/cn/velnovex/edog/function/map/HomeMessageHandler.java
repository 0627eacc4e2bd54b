/*
 * Handles home-screen UI messages. What 1 refreshes markers and 2 shows a "no violation records"
 * notice. What 3 asks whether to stop the running navigation, or opens route planning directly
 * when nothing is being guided. Other codes are ignored.
 */
package cn.velnovex.edog.function.map;

import android.os.Handler;
import android.os.Message;

import cn.velnovex.edog.App;
import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.utils.DialogManager;

 public final class HomeMessageHandler extends Handler
  { 
	  final EdogFragment activity  ;

	  public HomeMessageHandler(EdogFragment act)
	  {
		  activity=act  ;
	  } 
	  @Override
	  public void handleMessage(Message msg)
	  {
		super.handleMessage(msg); 
		switch (msg.what)
		{ 
	  		case 1  :  
	  			activity.refreshMarkers() ;
	  		break ;
	  			
			//违章记录 
			case 2 :  
				DialogManager.showMessage(activity.getActivity() , "提示", "暂无违章记录", 2000) ;
			break ;  
			 
			// 正在导航时先确认是否停止
			case  3 : 
				// In this dialog "取消" only closes it, while "停止" closes it and stops navigation.
				if(App.getGuideManager().isGuiding( ) )
					DialogManager.showTwoButtonDialog(activity.getActivity()  , "提示", "是否停止当前导航？", "取消", "停止", 
							new DismissClickListener(HomeMessageHandler.this), new CancelNaviClickListener(HomeMessageHandler.this), 0)  ;  				  	
				else  
					activity.openRoutePlanning()  ;  				  				 
			break ; 
		}
	  } 
  }
