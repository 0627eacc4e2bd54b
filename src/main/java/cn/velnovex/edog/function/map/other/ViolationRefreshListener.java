package cn.velnovex.edog.function.map.other;

import android.view.View;

class ViolationRefreshListener implements View.OnClickListener {
		public ViolationRefreshListener(ViolationActivity a)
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
