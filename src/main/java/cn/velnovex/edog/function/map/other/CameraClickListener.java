package cn.velnovex.edog.function.map.other;

import android.view.View;

/**
 * Any click on the attached view calls submitCamera on the given activity.
 */
class CameraClickListener implements View.OnClickListener {

    final AddCameraActivity activity;

    CameraClickListener(AddCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitCamera();
    }
}
