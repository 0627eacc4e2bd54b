/*
 * Switches the menu to the product tab (index 4) when its button is tapped, working directly on
 * MainMenuFragment's fields. A tap while tab 4 is already current only posts the tab's message to
 * the main handler. Otherwise it removes the traffic query, car-life and setting fragments and
 * adds a new ProductFragment or shows the one still held. It then commits, highlights tab 4 and
 * posts the same message.
 */
package cn.velnovex.edog.menu;

import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.velnovex.edog.App;
import cn.velnovex.edog.fragment.ProductFragment;
import cn.velnovex.edoglite.R;

class ProductButtonListener implements View.OnClickListener{
	final MainMenuFragment menu;
	ProductButtonListener(MainMenuFragment menu){
		this.menu = menu;
	}
	@Override
	public void onClick(View v) {
		if (4 == this.menu.currentTab){
			Message msg = new Message();
			msg.what = 1879048196;
			if(App.messageCenter.getMainHandler()!=null)
				App.messageCenter.getMainHandler().sendMessage(msg);
			return;
		}
		// Unlike the car-life tab, no login check is made before switching here.
		FragmentTransaction transaction = this.menu.fragmentManager.beginTransaction();
		if(null !=  this.menu.trafficQueryFragment){
			transaction.remove( this.menu.trafficQueryFragment);
			this.menu.trafficQueryFragment = null;
		}
		if(null != this.menu.carlifeFragment){
			transaction.remove(this.menu.carlifeFragment);
			this.menu.carlifeFragment = null;
		}
		if(null != this.menu.settingFragment){
			transaction.remove(this.menu.settingFragment);
			this.menu.settingFragment = null;
		}
		if(null == this.menu.productFragment){
			this.menu.productFragment = new ProductFragment();
			transaction.add(R.id.main_fragment_container, this.menu.productFragment);
		}else{
			transaction.show(this.menu.productFragment);
		}
		transaction.commitAllowingStateLoss();
		this.menu.selectTab(4);
		Message msg = new Message();
		msg.what = 1879048196;
		if(App.messageCenter.getMainHandler()!=null)
			App.messageCenter.getMainHandler().sendMessage(msg);
	}
}
