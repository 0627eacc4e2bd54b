package cn.velnovex.edog.function.map.other;

import android.view.View;

class PoiDetailClickListener implements View.OnClickListener  {

	public PoiDetailClickListener(PoiDetailActivity a)
	{
		owner = a;
	}
	
	final PoiDetailActivity owner;

		/**
		 * Every click on an attached view goes to handleButtonClick, whatever its id.
		 */
		@Override
		public void onClick(View v) {
			owner.handleButtonClick();

		}

	}
