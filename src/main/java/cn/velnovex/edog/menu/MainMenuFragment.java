/*
 * Shows the main menu buttons and switches the content area between tabs by adding, showing and
 * removing fragments in main_fragment_container. Each content button has its own listener class,
 * and these listeners read and write this fragment's package-visible fragmentManager, currentTab
 * and fragment fields directly, so those fields are the shared state for every tab switch. A
 * switch removes the other content fragments and nulls their fields, then adds or shows the target
 * (the edog tab adds none here). It commits, updates the highlight through selectTab and posts a
 * message to the app's main handler. Tapping the current tab only posts the message, and the
 * car-life tab also requires login.
 */
package cn.velnovex.edog.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.velnovex.edog.App;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.fragment.ProductFragment;
import cn.velnovex.edog.fragment.SettingsFragment;
import cn.velnovex.edog.fragment.TrafficQueryFragment;
import cn.velnovex.edog.function.carlife.CarLifeFragment;
import cn.velnovex.edog.function.other.LoginActivity;
import cn.velnovex.edoglite.R;

import com.actionbarsherlock.app.SherlockFragment;

public class MainMenuFragment extends SherlockFragment{
	private Button userButton;
	private Button naviEdogButton;
	private Button carlifeButton;
	private Button trafficQueryButton;
	private Button settingButton;
	private Button productButton;
	FragmentManager fragmentManager;
	/**
	 * Index of the selected tab, numbered as noted above selectTab; starts on the edog tab.
	 */
	public int currentTab = 0;
	public EdogFragment edogFragment = null;
	/**
	 * This field and the next three are set when a switch adds their fragment and set back to null
	 * when another switch removes it; listeners use null to choose between add and show.
	 */
	public CarLifeFragment carlifeFragment =null;
	public TrafficQueryFragment trafficQueryFragment =null;
	public SettingsFragment settingFragment = null;
	public ProductFragment productFragment = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_uimenu, container, false);
		// Uses the activity's fragment manager, so tab fragments go into the activity's container
		// rather than becoming children of this fragment.
		fragmentManager = getSherlockActivity().getSupportFragmentManager();
		// Buttons must be bound here before onResume, because updateUserButton and selectTab
		// dereference them.
		bindButtons(view);
		return view;
	}
	/**
	 * Restores the user label and tab highlight on every resume, using the currentTab this
	 * instance already holds.
	 */
	public void onResume(){
		updateUserButton();
		selectTab(this.currentTab);
		super.onResume();
	}
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		// Only the car-life tab receives forwarded results, and only while its fragment exists.
		if(this.currentTab == 2 && this.carlifeFragment != null){
			this.carlifeFragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void updateUserButton()
	{
		// A non-null login token counts as logged in here, and the label then shows ApiClient's
		// handshake token instead of the login prompt.
		if (ApiClient.getInstance().getLoginToken() != null)
		{
			this.userButton.setText(ApiClient.getInstance().getHandshakeToken());
		}
		else
		{
			this.userButton.setText(getString(R.string.please_login));
		}
	}
	
	private void bindButtons(View view)
	{
		userButton=(Button)view.findViewById(R.id.btn_user);
		userButton.setOnClickListener(new UserButtonListener(this));
		
		naviEdogButton=(Button)view.findViewById(R.id.btn_navi_edog);
		naviEdogButton.setOnClickListener(new NaviButtonListener(this));
		
		trafficQueryButton=(Button)view.findViewById(R.id.btn_trafficquery);
		trafficQueryButton.setOnClickListener(new TrafficQueryListener(this));
		
		carlifeButton=(Button)view.findViewById(R.id.btn_carlife);
		carlifeButton.setOnClickListener(new CarlifeButtonListener(this));

		settingButton=(Button)view.findViewById(R.id.btn_setting);
		settingButton.setOnClickListener(new SettingButtonListener(this));
		
		productButton=(Button)view.findViewById(R.id.btn_product);
		productButton.setOnClickListener(new ProductButtonListener(this));
	}

	/**
	 * Redraws the parts that depend on login: the user label, and the settings view if that tab's
	 * fragment exists.
	 */
	public void refresh()
	{
		updateUserButton();
		if(this.settingFragment != null){
			this.settingFragment.refreshSettingsView();
		}
	}
	
	// tabs: 0 edog, 1 traffic query, 2 carlife, 3 setting, 4 product
	public void selectTab(int index){
		// For an index from 0 to 4 exactly one of the five tab buttons is highlighted; any other
		// index highlights none. The user button is left unchanged.
		this.currentTab = index;
		this.trafficQueryButton.setSelected(1 == this.currentTab ? true : false);
		this.naviEdogButton.setSelected(0 == this.currentTab ? true : false);
		this.carlifeButton.setSelected(2 == this.currentTab ? true : false);
		this.settingButton.setSelected(3 == this.currentTab ? true : false);
		this.productButton.setSelected(4 == this.currentTab ? true : false);
	}
	
	public void showEdogMode(){
		// Tapping the edog tab while it is current only posts the message and leaves the fragments
		// as they are.
		if(0 == this.currentTab){
			Message msg = new Message();
			msg.what = 1879048192;
			if(App.messageCenter.getMainHandler()!=null)
				App.messageCenter.getMainHandler().sendMessage(msg);
		}else{
			// Removes every other content fragment; nothing is added in this transaction.
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if(null != this.carlifeFragment){
				transaction.remove(this.carlifeFragment);
				this.carlifeFragment = null;
			}
			if(null != this.settingFragment){
				transaction.remove(this.settingFragment);
				this.settingFragment = null;
			}
			if(null != this.trafficQueryFragment){
				transaction.remove(this.trafficQueryFragment);
				this.trafficQueryFragment = null;
			}
			if(null != this.productFragment){
				transaction.remove(this.productFragment);
				this.productFragment = null;
			}
			// commitAllowingStateLoss lets the switch go through even after the activity has saved
			// its state, but then the change can be lost if that state is restored.
			transaction.commitAllowingStateLoss();
			selectTab(0);
			Message msg = new Message();
			msg.what = 1879048192;
			if(App.messageCenter.getMainHandler()!=null)
				App.messageCenter.getMainHandler().sendMessage(msg);
		}
	}
	
	public void showCarlifeMode(){
		
		// Unlike updateUserButton, this uses isLoggedIn to decide whether the tab may open.
		if(ApiClient.getInstance().isLoggedIn())
		{
			if (2 == this.currentTab){
				Message msg = new Message();
				// A re-tap sends the same what value as the one sent after a switch below.
				msg.what = 1879048194;
				if(App.messageCenter.getMainHandler()!=null)
					App.messageCenter.getMainHandler().sendMessage(msg);
				return;
			}
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if(null != this.trafficQueryFragment){
				transaction.remove(this.trafficQueryFragment);
				this.trafficQueryFragment = null;
			}
			if(null != this.settingFragment){
				transaction.remove(this.settingFragment);
				this.settingFragment = null;
			}
			if(null != this.productFragment){
				transaction.remove(this.productFragment);
				this.productFragment = null;
			}
			
			// The car-life fragment is created when none is held, and otherwise the existing one
			// is shown.
			if(null == this.carlifeFragment){
				this.carlifeFragment = new CarLifeFragment();
				transaction.add(R.id.main_fragment_container, this.carlifeFragment);
			}else{
				transaction.show(carlifeFragment);
			}
			transaction.commitAllowingStateLoss();
			selectTab(2);
			Message msg = new Message();
			msg.what = 1879048194;
			if(App.messageCenter.getMainHandler()!=null)
				App.messageCenter.getMainHandler().sendMessage(msg);
			
		}else{
			// When not logged in, no tab changes: routeReady is set and the login screen opens.
			MapUtils.routeReady=true;			
			Intent intent = new Intent(getSherlockActivity(),LoginActivity.class);
			startActivity(intent);
		}
	}
}
