/*
 * Closes the offline-map screen when the close view is tapped.
 */
package cn.velnovex.edog.function.setting;

import android.view.View;

import cn.velnovex.edoglite.R;

class OfflineMapCloseListener implements View.OnClickListener {
    final OfflineMapActivity activity;

    OfflineMapCloseListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Runs right after finish so that the exit uses these slide animations in place of the
        // default transition.
        activity.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_right_out);
    }
}
