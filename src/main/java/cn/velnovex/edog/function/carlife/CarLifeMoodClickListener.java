/*
 * Forwards every click on the view it is attached to to the mood activity's handleClick, with no
 * logic of its own.
 */
package cn.velnovex.edog.function.carlife;

import android.view.View;

class CarLifeMoodClickListener implements View.OnClickListener {
    final CarLifeMoodActivity activity;

    CarLifeMoodClickListener(CarLifeMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleClick();
    }
}
