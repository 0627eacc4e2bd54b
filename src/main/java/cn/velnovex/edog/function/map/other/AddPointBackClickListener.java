/*
 * Keeps the AddPointActivity it was built with and ends it through finishWithAnimation on any
 * click, changing no other state.
 */
package cn.velnovex.edog.function.map.other;

import android.view.View;

class AddPointBackClickListener implements View.OnClickListener {

    final AddPointActivity activity;

    AddPointBackClickListener(AddPointActivity addPointActivity) {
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
