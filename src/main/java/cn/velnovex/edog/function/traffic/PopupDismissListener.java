package cn.velnovex.edog.function.traffic;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissListener implements View.OnTouchListener {
    final NearbyTrafficAdapter adapter;

    PopupDismissListener(NearbyTrafficAdapter paramTrafficListAdapter) {
        this.adapter = paramTrafficListAdapter;
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // 4 is MotionEvent.ACTION_OUTSIDE. After dismissing, returning true marks the touch as
        // handled.
        if (paramMotionEvent.getAction() == 4) {
            adapter.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
