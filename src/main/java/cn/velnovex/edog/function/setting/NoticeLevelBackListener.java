/*
 * Closes the notice-level screen through the activity's finishWithAnimation when the back view is
 * tapped.
 */
package cn.velnovex.edog.function.setting;

import android.view.View;

class NoticeLevelBackListener implements View.OnClickListener {
    final NoticeLevelActivity activity;

    NoticeLevelBackListener(NoticeLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnimation();
    }
}
