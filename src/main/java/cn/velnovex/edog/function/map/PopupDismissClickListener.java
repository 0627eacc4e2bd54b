/*
 * Click listener that dismisses the PopupWindow passed to its constructor, not the fragment's
 * popup field; with a null popup the click does nothing.
 */
package cn.velnovex.edog.function.map;

import android.view.View;
import android.widget.PopupWindow;

import cn.velnovex.edog.fragment.EdogFragment;

final  class PopupDismissClickListener implements View.OnClickListener
  {
	   final EdogFragment activity  ;
	   final  PopupWindow popup   ;
	    
	    PopupDismissClickListener(EdogFragment act ,PopupWindow pop)
	    {
	    	activity=act   ;
	    	popup=pop  ;
	    }
		@Override
		public void onClick(View v) 
		{ 
			if (popup != null)
			    popup.dismiss();
		} 
  }
