/*
 * Bound to the retry button of the splash network error dialog. It starts the handshake again,
 * then dismisses the dialog.
 */
package cn.velnovex.edog.function.other;

import android.view.View;

import cn.velnovex.edog.utils.DialogManager;

class SplashRetryClickListener implements View.OnClickListener {

    final SplashScreenActivity activity;

    SplashRetryClickListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchConfig();
        DialogManager.dismissDialog();
    }
}
