package cn.velnovex.edog.function.map;

import android.view.View;
import android.widget.PopupWindow;

final  class PopupDismissClickListener implements View.OnClickListener
  {
	   final HomeActivity activity  ;
	   final  PopupWindow popup   ;
	    
	    PopupDismissClickListener(HomeActivity act ,PopupWindow pop)
	    {
	    	activity=act   ;
	    	popup=pop  ;
	    }
		@Override
		public void onClick(View v) 
		{ 
			// A null popup makes the click a no-op.
			if (popup != null)
			    popup.dismiss();
		} 
  }
