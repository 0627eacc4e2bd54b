package cn.velnovex.edog.function.map;

import android.content.DialogInterface;

final  class DismissDialogListener implements DialogInterface.OnClickListener
{
	final HomeActivity activity ;

	DismissDialogListener(HomeActivity act)
	{
		activity=act  ;
	} 
	 @Override
	 public void onClick(DialogInterface dialog, int which)
	{
		// Only closes the dialog, whichever button was pressed.
		dialog.dismiss();
	}
}
