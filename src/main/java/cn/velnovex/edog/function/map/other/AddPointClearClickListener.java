package cn.velnovex.edog.function.map.other;

import android.view.View;

class AddPointClearClickListener implements View.OnClickListener {

    final AddPointActivity activity;

    AddPointClearClickListener(AddPointActivity addPointActivity) {
        activity = addPointActivity;
    }

    /**
     * Delegates to the activity's clearSearch.
     */
    @Override
    public void onClick(View v) {
        activity.clearSearch();
    }
}
