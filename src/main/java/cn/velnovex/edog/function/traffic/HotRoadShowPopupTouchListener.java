/*
 * Opens the HotRoadAdapter popup at the raw screen position of each touch event it receives. It
 * returns false, so the event is not consumed.
 */
package cn.velnovex.edog.function.traffic;

import android.view.MotionEvent;
import android.view.View;

class HotRoadShowPopupTouchListener implements View.OnTouchListener {
	private final HotRoadAdapter adapter;

	HotRoadShowPopupTouchListener(HotRoadAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		adapter.showPopup(v, (int) event.getRawX(), (int) event.getRawY());
		return false;
	}
}
