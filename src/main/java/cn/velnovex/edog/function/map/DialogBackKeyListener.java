/*
 * Key listener that dismisses the fragment's popup, if there is one, when the back key goes down.
 */
package cn.velnovex.edog.function.map;

import android.view.KeyEvent;
import android.view.View;

import cn.velnovex.edog.fragment.EdogFragment;

final   class DialogBackKeyListener implements View.OnKeyListener
 {
	 final EdogFragment activity  ;
	 
	  DialogBackKeyListener(EdogFragment act)
	  {
		  activity=act  ;
	  } 
	    @Override
	    public boolean onKey(View v, int keyCode, KeyEvent event)
	    {
	    	if(event.getAction()==KeyEvent.ACTION_DOWN&& keyCode == KeyEvent.KEYCODE_BACK) 
		      if (activity.popup != null)
		    	  activity.popup.dismiss();
	  	 // Returns false even after dismissing, so the event isn't consumed and default handling
	  	 // still runs; key-up events do nothing.
	  	 return false ;
	     } 
	  }
