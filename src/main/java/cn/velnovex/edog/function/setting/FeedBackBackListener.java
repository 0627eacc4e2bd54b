/*
 * Closes the feedback screen through the activity's finishWithAnimation when the back view is
 * tapped.
 */
package cn.velnovex.edog.function.setting;

import android.view.View;

class FeedBackBackListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackBackListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnimation();
    }
}
