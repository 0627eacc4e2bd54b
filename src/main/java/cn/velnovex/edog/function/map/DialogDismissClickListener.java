/*
 * Click listener that dismisses the fragment's popup; when popup is null the click does nothing.
 */
package cn.velnovex.edog.function.map;

import android.view.View;

import cn.velnovex.edog.fragment.EdogFragment;

 final   class DialogDismissClickListener implements View.OnClickListener
  {
	  final EdogFragment activity  ;

	  DialogDismissClickListener(EdogFragment act)
	  {
		activity=act  ;
	  }
		@Override
		public void onClick(View v) 
		{ 
			if (activity.popup != null)
				activity.popup.dismiss();
		} 
  }
