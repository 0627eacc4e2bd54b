/*
 * Bound to the close button of the splash network error dialog. A click ends the splash screen.
 */
package cn.velnovex.edog.function.other;

import android.view.View;

class SplashExitClickListener implements View.OnClickListener {

    final SplashScreenActivity activity;

    SplashExitClickListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
