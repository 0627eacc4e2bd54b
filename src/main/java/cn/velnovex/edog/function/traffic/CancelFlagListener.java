package cn.velnovex.edog.function.traffic;

import android.content.DialogInterface;

class CancelFlagListener implements DialogInterface.OnCancelListener {
    final TrafficBaseFragment fragment;

    CancelFlagListener(TrafficBaseFragment paramTrafficBaseFragment) {
        this.fragment = paramTrafficBaseFragment;
    }

    /**
     * Only sets the flag. The request still runs, and the handlers drop its result.
     */
    public void onCancel(DialogInterface paramDialogInterface) {
        this.fragment.cancelled = true;
    }
}
