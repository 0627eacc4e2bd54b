/*
 * Turns message 1, posted by SettingsFragment.onResume, into a call to refreshSettingsView on the
 * handler's looper; any other code goes only to the base Handler.
 */
package cn.velnovex.edog.fragment;

import android.os.Handler;
import android.os.Message;

class SettingsHandler extends Handler {

    final SettingsFragment owner;

    SettingsHandler(SettingsFragment fragment)
    {
        super();
        owner = fragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
        	owner.refreshSettingsView();
            break;

        }
        super.handleMessage(message);
    }
}
