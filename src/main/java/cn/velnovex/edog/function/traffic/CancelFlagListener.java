/*
 * Marks the owning TrafficBaseFragment as cancelled when a dialog is cancelled, so load and fetch
 * callbacks that check the flag stop reporting.
 */
package cn.velnovex.edog.function.traffic;

import android.content.DialogInterface;

class CancelFlagListener implements DialogInterface.OnCancelListener {
    final TrafficBaseFragment fragment;

    CancelFlagListener(TrafficBaseFragment fragment) {
        this.fragment = fragment;
    }

    public void onCancel(DialogInterface dialog) {
        this.fragment.cancelled = true;
    }
}
