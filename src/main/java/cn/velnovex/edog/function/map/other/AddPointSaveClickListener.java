/*
 * Forwards a click on its view to the activity's saveCurrentPoint and keeps no state beyond the
 * activity reference.
 */
package cn.velnovex.edog.function.map.other;

import android.view.View;

class AddPointSaveClickListener implements View.OnClickListener {

    final AddPointActivity activity;

    AddPointSaveClickListener(AddPointActivity addPointActivity) {
        activity = addPointActivity;
    }

    /**
     * "Use my location": saves the current point.
     */
    @Override
    public void onClick(View v) {
        activity.saveCurrentPoint();
    }
}
