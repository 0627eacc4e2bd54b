package cn.velnovex.edog.function.map.other;

import android.view.View;

class AddPointSaveClickListener implements View.OnClickListener {

    final AddPointActivity activity;

    AddPointSaveClickListener(AddPointActivity addPointActivity) {
        activity = addPointActivity;
    }

    /**
     * Delegates to the activity's save step.
     */
    @Override
    public void onClick(View v) {
        activity.save();
    }
}
