/*
 * Opens the adapter's popup at the raw screen coordinates of every touch event on a row, and
 * returns false so the row's other handlers still get the event.
 */
package cn.velnovex.edog.function.traffic;

import android.view.MotionEvent;
import android.view.View;

class NearbyTouchListener implements View.OnTouchListener {
    final NearbyTrafficAdapter adapter;

    NearbyTouchListener(NearbyTrafficAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.adapter.showPopup(v, (int) event.getRawX(), (int) event.getRawY());
        return false;
    }
}
