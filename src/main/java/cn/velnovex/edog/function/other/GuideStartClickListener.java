/*
 * Bound to the last guide page's enter button. A click ends the guide through finishGuide, the
 * same path the back key takes.
 */
package cn.velnovex.edog.function.other;

import android.view.View;

class GuideStartClickListener implements View.OnClickListener {
    final MyGuideViewActivity activity;

    GuideStartClickListener(MyGuideViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishGuide();
    }
}
