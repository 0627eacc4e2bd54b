package cn.velnovex.edog.function.traffic;

import android.view.MotionEvent;
import android.view.View;

class RecentTouchListener implements View.OnTouchListener {
	final RecentBroadcastAdapter adapter;

	RecentTouchListener(RecentBroadcastAdapter paramTrafficListAdapter) {
		this.adapter = paramTrafficListAdapter;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Move events are skipped so scrolling does not reopen the popup. Returning false lets the
		// list still handle the touch.
		if(paramMotionEvent.getAction() != MotionEvent.ACTION_MOVE)
			this.adapter.showPopup(paramView,
				(int) paramMotionEvent.getRawX(),
				(int) paramMotionEvent.getRawY());
		return false;
	}
}
