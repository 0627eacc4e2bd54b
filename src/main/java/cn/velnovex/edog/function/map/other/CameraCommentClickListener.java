/*
 * Closes the camera comment screen through finishWithAnimation when the view it listens to is
 * clicked.
 */
package cn.velnovex.edog.function.map.other;

import android.view.View;

class CameraCommentClickListener implements View.OnClickListener {

    final CameraCommentActivity activity;

    CameraCommentClickListener(CameraCommentActivity cameraCommentActivity) {
        activity = cameraCommentActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnimation();
    }
}
