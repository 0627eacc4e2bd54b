/*
 * When its dialog is cancelled, asks the RecentBroadcastFragment to send its refresh message, just
 * as the dialog's button does.
 */
package cn.velnovex.edog.function.traffic;

import android.content.DialogInterface;

class CancelRefreshListener implements DialogInterface.OnCancelListener {
    final RecentBroadcastFragment fragment;

    CancelRefreshListener(RecentBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    public void onCancel(DialogInterface dialog) {
        this.fragment.sendRefreshMessage();
    }
}
