/*
 * Closes the about screen through the activity's finishWithAnimation when the back view is tapped.
 */
package cn.velnovex.edog.function.setting;

import android.view.View;

class AboutBackListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutBackListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnimation();
    }
}
