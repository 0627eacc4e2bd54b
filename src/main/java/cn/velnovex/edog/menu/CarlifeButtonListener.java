/*
 * Forwards a tap on the car-life button to MainMenuFragment.showCarlifeMode, which checks login
 * and switches tabs.
 */
package cn.velnovex.edog.menu;

import android.view.View;

class CarlifeButtonListener implements View.OnClickListener{

	final MainMenuFragment menu;
	CarlifeButtonListener(MainMenuFragment menu){
		this.menu = menu;
	}
	@Override
	public void onClick(View v) {
		menu.showCarlifeMode();
	}
}
