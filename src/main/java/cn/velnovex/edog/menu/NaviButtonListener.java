/*
 * Forwards a tap on the navigation button to MainMenuFragment.showEdogMode.
 */
package cn.velnovex.edog.menu;

import android.view.View;

class NaviButtonListener implements View.OnClickListener{
	final MainMenuFragment menu;
	NaviButtonListener(MainMenuFragment menu){
		this.menu = menu;
	}
	@Override
	public void onClick(View v) {
		menu.showEdogMode();
	}
}
