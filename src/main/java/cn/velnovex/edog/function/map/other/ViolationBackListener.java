/*
 * Bound to one ViolationActivity, which it leaves through resetButtons and then the activity's
 * animated finish.
 */
package cn.velnovex.edog.function.map.other;

import android.view.View;

class ViolationBackListener implements View.OnClickListener {
		public ViolationBackListener(ViolationActivity a)
		{
			owner = a;
		}
		final ViolationActivity owner;
		@Override
		public void onClick(View v) {
			
				// Buttons are reset before the screen closes.
				owner.resetButtons();
				owner.finishWithAnimation();
	
		}
	}
