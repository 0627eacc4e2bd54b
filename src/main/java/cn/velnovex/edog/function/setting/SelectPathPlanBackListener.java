/*
 * Closes the path-plan screen through the activity's finishWithAnimation when the back view is
 * tapped.
 */
package cn.velnovex.edog.function.setting;

import android.view.View;

class SelectPathPlanBackListener implements View.OnClickListener {
    final SelectPathPlanActivity activity;

    SelectPathPlanBackListener(SelectPathPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnimation();
    }
}
