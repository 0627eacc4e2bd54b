package cn.velnovex.edog.function.map;

import android.view.View;

import cn.velnovex.edog.utils.DialogManager;

final   class CloseClickListener implements View.OnClickListener
 { 
	 final HomeActivity activity  ;
	 
	  CloseClickListener(HomeActivity act)
	  {
		activity=act  ;
	  }
		@Override
		public void onClick(View v)
		{  
            // Closes whatever dialog DialogManager currently holds.
            DialogManager.dismissDialog();					            
		} 
 }
