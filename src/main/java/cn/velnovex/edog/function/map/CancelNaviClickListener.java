/*
 * Click handler for the "停止" (stop) button of HomeMessageHandler's stop-navigation dialog: it
 * closes the dialog first, then stops navigation through the handler's fragment.
 */
package cn.velnovex.edog.function.map;

import android.view.View;

import cn.velnovex.edog.utils.DialogManager;

final class CancelNaviClickListener implements View.OnClickListener
{
	final HomeMessageHandler  handler   ;

	CancelNaviClickListener(HomeMessageHandler hndl)
	{
		handler =hndl  ;
	} 
		@Override
		public void onClick(View v)
		 {               
 		     DialogManager.dismissDialog() ;            	   
		      handler.activity.stopNavigation()  ;	         		      
	   } 
}
