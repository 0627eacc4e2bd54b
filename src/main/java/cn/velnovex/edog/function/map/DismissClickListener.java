/*
 * Click handler for the "取消" (cancel) button of HomeMessageHandler's stop-navigation dialog: it
 * only closes the dialog, so navigation carries on.
 */
package cn.velnovex.edog.function.map;

import android.view.View;

import cn.velnovex.edog.utils.DialogManager;

 final class DismissClickListener implements View.OnClickListener
 { 
	final  HomeMessageHandler  handler ;                          
	 
	 DismissClickListener(HomeMessageHandler hndl)
	 {
	   handler =hndl  ;                           	 
	 }
		@Override
		public void onClick(View v)
		 {
		     DialogManager.dismissDialog() ;                      		     	   
		 } 
 }
