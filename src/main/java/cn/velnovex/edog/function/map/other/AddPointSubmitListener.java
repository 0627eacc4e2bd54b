package cn.velnovex.edog.function.map.other;

import android.view.View;

class AddPointSubmitListener implements View.OnClickListener {

    final AddPointActivity activity;

    AddPointSubmitListener(AddPointActivity addPointActivity) {
        activity = addPointActivity;
    }

    /**
     * Delegates to the activity's submit step.
     */
    @Override
    public void onClick(View v) {
        activity.submit();


    }
}
