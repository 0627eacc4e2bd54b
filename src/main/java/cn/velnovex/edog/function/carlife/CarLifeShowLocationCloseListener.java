/*
 * Closes the show-location activity on any click of the view it is attached to.
 */
package cn.velnovex.edog.function.carlife;

import android.view.View;

class CarLifeShowLocationCloseListener implements View.OnClickListener {
    final CarLifeShowLocationActivity activity;

    CarLifeShowLocationCloseListener(CarLifeShowLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
