package cn.velnovex.edog.function.map.other;

import android.view.View;

class PoiDetailClickListener implements View.OnClickListener  {

	public PoiDetailClickListener(PoiDetailActivity a)
	{
		owner = a;
	}
	
	final PoiDetailActivity owner;

		/**
		 * The title bar's back button: closes the detail screen.
		 */
		@Override
		public void onClick(View v) {
			owner.finishWithAnimation();

		}

	}
