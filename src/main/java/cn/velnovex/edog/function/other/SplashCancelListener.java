/*
 * Closes the splash screen when the network error dialog is cancelled rather than answered with a
 * button.
 */
package cn.velnovex.edog.function.other;

import android.content.DialogInterface;

class SplashCancelListener implements DialogInterface.OnCancelListener {

    final SplashScreenActivity activity;

    SplashCancelListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
