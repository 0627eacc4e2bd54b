/*
 * Opens the login screen when the user button is tapped while ApiClient reports no login; a tap
 * while logged in does nothing.
 */
package cn.velnovex.edog.menu;

import android.content.Intent;
import android.view.View;

import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.function.other.LoginActivity;

class UserButtonListener implements View.OnClickListener{
	final MainMenuFragment menu;
	UserButtonListener(MainMenuFragment menu){
		this.menu = menu;
	}
	@Override
	public void onClick(View v) {
		if(!ApiClient.getInstance().isLoggedIn())
		{
			Intent intent = new Intent(menu.getSherlockActivity(), LoginActivity.class);
			menu.getSherlockActivity().startActivity(intent);
		}
	}
}
