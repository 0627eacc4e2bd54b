/*
 * Switches the menu to the settings tab (index 3) when its button is tapped, updating
 * MainMenuFragment's fields directly. A tap while tab 3 is current only posts the tab's message to
 * the main handler. Otherwise it removes the traffic query, car-life and product fragments and
 * adds a new SettingsFragment or shows the one still held. It then commits, highlights tab 3 and
 * posts the same message.
 */
package cn.velnovex.edog.menu;

import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.velnovex.edog.App;
import cn.velnovex.edog.fragment.SettingsFragment;
import cn.velnovex.edoglite.R;

class SettingButtonListener implements View.OnClickListener{
	final MainMenuFragment menu;
	SettingButtonListener(MainMenuFragment menu){
		this.menu = menu;
	}
	@Override
	public void onClick(View v) {
		if (3 == this.menu.currentTab){
			Message msg = new Message();
			msg.what = 1879048195;
			if(App.messageCenter.getMainHandler()!=null)
				App.messageCenter.getMainHandler().sendMessage(msg);
			return;
		}
		FragmentTransaction transaction = menu.fragmentManager.beginTransaction();
		if(null !=  menu.trafficQueryFragment){
			transaction.remove( menu.trafficQueryFragment);
			 menu.trafficQueryFragment = null;
		}
		if(null != menu.carlifeFragment){
			transaction.remove(menu.carlifeFragment);
			menu.carlifeFragment = null;
		}
		if(null != menu.productFragment){
			transaction.remove(menu.productFragment);
			menu.productFragment = null;
		}
		if(null == menu.settingFragment){
			menu.settingFragment = new SettingsFragment();
			transaction.add(R.id.main_fragment_container, menu.settingFragment);
		}else{
			transaction.show(menu.settingFragment);
		}
		transaction.commitAllowingStateLoss();
		// currentTab becomes 3 only here, after the commit call, so the tab check at the top sees
		// the old tab until this point.
		menu.selectTab(3);
		Message msg = new Message();
		msg.what = 1879048195;
		if(App.messageCenter.getMainHandler()!=null)
			App.messageCenter.getMainHandler().sendMessage(msg);
	}
}
