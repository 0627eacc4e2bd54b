/*
 * Closes the mood activity when the camera callback reports it has finished, but only while
 * moodEdited is false. An edited mood keeps the screen open.
 */
package cn.velnovex.edog.function.carlife;

import android.util.Log;

class CarLifeMoodFinishListener implements cn.velnovex.edog.widget.CameraCallback {
    final CarLifeMoodActivity activity;

    CarLifeMoodFinishListener(CarLifeMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        if (!this.activity.moodEdited) {
            Log.i("hh", " 车心情finish 被调用了");
            this.activity.finish();
        }
    }
}
