package cn.velnovex.edog.function.traffic;

import android.view.MotionEvent;
import android.view.View;

class NearbyTouchListener implements View.OnTouchListener {
    final NearbyTrafficAdapter adapter;

    NearbyTouchListener(NearbyTrafficAdapter paramTrafficListAdapter) {
        this.adapter = paramTrafficListAdapter;
    }

    /**
     * Shows the popup on every touch event, moves included. Returning false leaves scrolling and
     * clicks to the list.
     */
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        this.adapter.showPopup(paramView, (int) paramMotionEvent.getRawX(), (int) paramMotionEvent.getRawY());
        return false;
    }
}
