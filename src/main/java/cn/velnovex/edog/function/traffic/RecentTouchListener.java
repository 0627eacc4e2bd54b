/*
 * Opens the adapter's popup at the raw touch position for every touch event except moves, and
 * returns false so the list still gets the touch.
 */
package cn.velnovex.edog.function.traffic;

import android.view.MotionEvent;
import android.view.View;

class RecentTouchListener implements View.OnTouchListener {
	final RecentBroadcastAdapter adapter;

	RecentTouchListener(RecentBroadcastAdapter adapter) {
		this.adapter = adapter;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() != MotionEvent.ACTION_MOVE)
			this.adapter.showPopup(v,
				(int) event.getRawX(),
				(int) event.getRawY());
		return false;
	}
}
