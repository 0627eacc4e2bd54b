package cn.velnovex.edog.function.map.other;

import android.view.View;

class AddCameraClickListener2 implements View.OnClickListener {

    final AddCameraActivity activity;

    AddCameraClickListener2(AddCameraActivity _addCameraActivity) {
        activity = _addCameraActivity;
    }

    /**
     * Closes the add-camera screen.
     */
    @Override
    public void onClick(View v) {
        activity.finishWithAnimation();

    }
}
