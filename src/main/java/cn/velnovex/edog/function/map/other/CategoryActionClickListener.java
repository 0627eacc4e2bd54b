package cn.velnovex.edog.function.map.other;

import android.view.View;

class CategoryActionClickListener implements View.OnClickListener {
	
	public CategoryActionClickListener(PoiCategoryActivity a)
	{
		super();
		owner = a;
	}
	
	final PoiCategoryActivity owner;
	
		@Override
		public void onClick(View v) {
			// Every click on an attached view goes to handleButtonClick, whatever its id.
			owner.handleButtonClick();

		}

	}
