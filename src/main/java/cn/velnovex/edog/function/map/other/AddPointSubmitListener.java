package cn.velnovex.edog.function.map.other;

import android.view.View;

class AddPointSubmitListener implements View.OnClickListener {

    final AddPointActivity activity;

    AddPointSubmitListener(AddPointActivity addPointActivity) {
        activity = addPointActivity;
    }

    /**
     * The title bar's back button: closes the screen.
     */
    @Override
    public void onClick(View v) {
        activity.finishWithAnimation();


    }
}
