/*
 * Switches the menu to the traffic query tab (index 1) when its button is tapped, changing
 * MainMenuFragment's fields directly. A tap while tab 1 is current only posts the tab's message to
 * the main handler. Otherwise it removes the setting, car-life and product fragments and adds a
 * new TrafficQueryFragment or shows the one still held. It then commits, highlights tab 1 and
 * posts the same message.
 */
package cn.velnovex.edog.menu;

import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.velnovex.edog.App;
import cn.velnovex.edog.fragment.TrafficQueryFragment;
import cn.velnovex.edoglite.R;

class TrafficQueryListener implements View.OnClickListener{
	final MainMenuFragment menu;
	TrafficQueryListener(MainMenuFragment menu){
		this.menu = menu;
	}
	@Override
	public void onClick(View v) {
		if (1 == this.menu.currentTab){
			Message msg = new Message();
			msg.what = 1879048193;
			if(App.messageCenter.getMainHandler()!=null)
				App.messageCenter.getMainHandler().sendMessage(msg);
			return;
		}
		FragmentTransaction transaction = this.menu.fragmentManager.beginTransaction();
		if(null !=  this.menu.settingFragment){
			transaction.remove(this.menu.settingFragment);
			this.menu.settingFragment = null;
		}
		if(null != this.menu.carlifeFragment){
			transaction.remove(this.menu.carlifeFragment);
			this.menu.carlifeFragment = null;
		}
		if(null != this.menu.productFragment){
			transaction.remove(this.menu.productFragment);
			this.menu.productFragment = null;
		}
		// A new fragment is created only when the menu holds none, so repeated switches reuse the
		// held instance.
		if(null == this.menu.trafficQueryFragment){
			this.menu.trafficQueryFragment = new TrafficQueryFragment();
			transaction.add(R.id.main_fragment_container, this.menu.trafficQueryFragment);
		}else{
			transaction.show(menu.trafficQueryFragment);
		}
		transaction.commitAllowingStateLoss();
		this.menu.selectTab(1);
		Message msg = new Message();
		msg.what = 1879048193;
		if(App.messageCenter.getMainHandler()!=null)
			App.messageCenter.getMainHandler().sendMessage(msg);
	}
}
