/*
 * When the camera callback reports it has finished, closes the violation screen unless the
 * activity's buttonsReset flag is true.
 */
package cn.velnovex.edog.function.map.other;

import cn.velnovex.edog.widget.CameraCallback;

class ViolationFinishListener implements CameraCallback {

    final ViolationActivity activity;

    ViolationFinishListener(ViolationActivity violationActivity) {
        this.activity = violationActivity;
    }

    @Override
    public void onFinished() {
        if (!activity.buttonsReset)
            activity.finish();
    }
}
