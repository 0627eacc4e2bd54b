package cn.velnovex.edog.function.map.other;

import android.view.View;

/**
 * The title bar's back button: closes the add-camera screen.
 */
class CameraClickListener implements View.OnClickListener {

    final AddCameraActivity activity;

    CameraClickListener(AddCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnimation();
    }
}
