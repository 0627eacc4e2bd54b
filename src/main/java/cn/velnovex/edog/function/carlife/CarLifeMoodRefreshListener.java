/*
 * On click, calls onEditStarted before pickPhoto, so the edit is marked before the photo choice
 * begins.
 */
package cn.velnovex.edog.function.carlife;

import android.view.View;

class CarLifeMoodRefreshListener implements View.OnClickListener {
    final CarLifeMoodActivity activity;

    CarLifeMoodRefreshListener(CarLifeMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onEditStarted();
        this.activity.pickPhoto();
    }
}
