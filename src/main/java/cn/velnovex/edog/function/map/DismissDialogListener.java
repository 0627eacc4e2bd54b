/*
 * Dialog button listener that dismisses the clicked dialog, whichever button was pressed.
 */
package cn.velnovex.edog.function.map;

import android.content.DialogInterface;

import cn.velnovex.edog.fragment.EdogFragment;

public final  class DismissDialogListener implements DialogInterface.OnClickListener
{
	final EdogFragment activity ;

	public DismissDialogListener(EdogFragment act)
	{
		activity=act  ;
	} 
	 @Override
	 public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
