/*
 * Sets the settings fragment's update-cancelled flag when the update-check progress dialog is
 * cancelled, so a result that arrives later is ignored.
 */
package cn.velnovex.edog.fragment;

import android.content.DialogInterface;

class SettingsCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final SettingsFragment owner;

    SettingsCancelListener(SettingsFragment fragment)
    {
        owner = fragment;
    }

    public void onCancel(DialogInterface dialog)
    {
        owner.updateCancelled = true;
    }
}
