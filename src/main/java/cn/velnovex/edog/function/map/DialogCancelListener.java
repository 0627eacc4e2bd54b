/*
 * Cancel listener that, when a dialog is cancelled, calls DialogManager.dismissDialog() rather
 * than acting on the dialog passed in.
 */
package cn.velnovex.edog.function.map;

import android.content.DialogInterface;

import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.utils.DialogManager;

final   class DialogCancelListener implements DialogInterface.OnCancelListener
  { 
	  final EdogFragment activity   ;
	  
	  DialogCancelListener(EdogFragment act)
	  {
		  activity=act  ;
	  }
	  @Override
	  public void onCancel(DialogInterface dialog)
	 {
		DialogManager.dismissDialog();                                
	} 
  }
