/*
 * Holds one AddCameraActivity and leaves it through the activity's animated finish on any click,
 * touching no other state.
 */
package cn.velnovex.edog.function.map.other;

import android.view.View;

class AddCameraCancelClickListener implements View.OnClickListener {

    final AddCameraActivity activity;

    AddCameraCancelClickListener(AddCameraActivity addCameraActivity) {
        activity = addCameraActivity;
    }

    /**
     * Closes the add-camera screen.
     */
    @Override
    public void onClick(View v) {
        activity.finishWithAnimation();

    }
}
