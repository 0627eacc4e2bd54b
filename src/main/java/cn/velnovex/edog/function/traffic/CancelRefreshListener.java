package cn.velnovex.edog.function.traffic;

import android.content.DialogInterface;

/**
 * Cancelling the empty-list dialog also asks for a refresh, the same as confirming it.
 */
class CancelRefreshListener implements DialogInterface.OnCancelListener {
    final RecentBroadcastFragment fragment;

    CancelRefreshListener(RecentBroadcastFragment paramRecentTrafficFragment) {
        this.fragment = paramRecentTrafficFragment;
    }

    public void onCancel(DialogInterface paramDialogInterface) {
        this.fragment.sendRefreshMessage();
    }
}
