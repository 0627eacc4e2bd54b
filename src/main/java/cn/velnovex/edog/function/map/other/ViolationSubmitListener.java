/*
 * On a click, resets the violation screen's buttons, then calls submitViolation.
 */
package cn.velnovex.edog.function.map.other;

import android.view.View;

class ViolationSubmitListener implements View.OnClickListener {

		public ViolationSubmitListener(ViolationActivity w)
		{
			owner = w;
		}
		final ViolationActivity owner;
		@Override
		public void onClick(View v) {
			
				owner.resetButtons();
				owner.submitViolation();
	
		}
	}
