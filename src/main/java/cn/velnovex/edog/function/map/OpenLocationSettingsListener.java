/*
 * Dialog button listener that closes the dialog and opens the system location settings screen.
 */
package cn.velnovex.edog.function.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import cn.velnovex.edog.fragment.EdogFragment;

 public final  class OpenLocationSettingsListener implements DialogInterface.OnClickListener
  {
	  final EdogFragment activity  ;

	  public OpenLocationSettingsListener(EdogFragment act)
	  {
		  activity=act  ;
	  }  
	  @Override
	  public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
			Intent intent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			// Started from the hosting activity with request code 0, so any result goes to that
			// activity's onActivityResult rather than the fragment's.
			activity.getActivity().startActivityForResult(intent, 0); 
		}
  }
