/*
 * Closes the help screen through the activity's finishWithAnimation when the back view is tapped.
 */
package cn.velnovex.edog.function.setting;

import android.view.View;

class HelpBackListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpBackListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnimation();
    }
}
