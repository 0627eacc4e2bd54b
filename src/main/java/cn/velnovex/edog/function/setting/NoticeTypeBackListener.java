/*
 * Closes the notice-type screen through the activity's finishWithAnimation when the back view is
 * tapped.
 */
package cn.velnovex.edog.function.setting;

import android.view.View;

class NoticeTypeBackListener implements View.OnClickListener {
    final NoticeTypeActivity activity;

    NoticeTypeBackListener(NoticeTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnimation();
    }
}
