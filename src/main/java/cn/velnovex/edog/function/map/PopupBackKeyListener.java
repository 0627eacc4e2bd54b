/*
 * Key listener that dismisses the PopupWindow it was built with when the back key goes down;
 * unlike DialogBackKeyListener it doesn't read the fragment's popup field.
 */
package cn.velnovex.edog.function.map;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import cn.velnovex.edog.fragment.EdogFragment;

final  class PopupBackKeyListener implements View.OnKeyListener
{
	final EdogFragment activity  ;
	 final PopupWindow popup  ;

	 PopupBackKeyListener(EdogFragment act, PopupWindow pop)
	 {
		activity=act  ;
		popup=pop  ;
	 }
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event)
		    {
		    	if(event.getAction()==KeyEvent.ACTION_DOWN&& keyCode == KeyEvent.KEYCODE_BACK) 
			      if (popup != null)
			        popup.dismiss() ; 
		  	  // false leaves the key event unconsumed for other handling.
		  	  return false ;
		     } 
	    }
