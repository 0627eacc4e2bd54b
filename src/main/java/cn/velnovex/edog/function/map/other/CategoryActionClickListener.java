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
			// The title bar's left button: back to the navigation screen.
			owner.finishWithAnimation();

		}

	}
