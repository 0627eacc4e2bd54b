/*
 * Click listener whose only action is DialogManager.dismissDialog(), whichever view was clicked.
 */
package cn.velnovex.edog.function.map;

import android.view.View;

import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.utils.DialogManager;

final   class CloseClickListener implements View.OnClickListener
 { 
	 final EdogFragment activity  ;
	 
	  CloseClickListener(EdogFragment act)
	  {
		activity=act  ;
	  }
		@Override
		public void onClick(View v)
		{  
            DialogManager.dismissDialog();					            
		} 
 }
