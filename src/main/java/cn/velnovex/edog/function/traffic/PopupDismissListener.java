/*
 * Touch interceptor for the nearby popup: a touch outside the window dismisses it and is consumed,
 * and every other event returns false so it is handled normally.
 */
package cn.velnovex.edog.function.traffic;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissListener implements View.OnTouchListener {
    final NearbyTrafficAdapter adapter;

    PopupDismissListener(NearbyTrafficAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            adapter.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
