/*
 * Hosts the traffic query screen: a title bar and five tab buttons, with the chosen tab's fragment
 * shown in one content container. onCreateView binds the views, registers a callback handler with
 * the app message center and opens the nearby tab, index 2. TrafficHandlerCallback, running on
 * that handler, changes the title and right button or switches tabs on request. Tab fragments are
 * created on first use and kept in fields, so later switches reuse the same instances.
 * onDestroyView unregisters the handler and drops its pending messages.
 */
package cn.velnovex.edog.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.function.traffic.HotBusinessFragment;
import cn.velnovex.edog.function.traffic.HotRoadFragment;
import cn.velnovex.edog.function.traffic.NearbyFragment;
import cn.velnovex.edog.function.traffic.RecentBroadcastFragment;
import cn.velnovex.edog.function.traffic.TrafficBoardFragment;
import cn.velnovex.edog.utils.DialogManager;
import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edoglite.R;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.List;

/************************************************
 * class name: TrafficQueryFragment
 * Function:   Traffic
 *
 ************************************************/

public class TrafficQueryFragment extends SherlockFragment implements View.OnClickListener{

    // Title
	private Button  leftButton = null;
	/**
	 * Package-private, like titleText, so TrafficHandlerCallback can change them.
	 */
	Button rightButton = null;
	TextView titleText = null;
	
	List items = new ArrayList();
	List<Location_pop> locationPopList = new ArrayList<Location_pop>();
	
    private int screenWidth;
    private int screenHeight;
    private View contentView;
    
    /**
     * Given to the message center in onCreateView so that messages 20, 21 and 22 sent there reach
     * TrafficHandlerCallback.
     */
    private Handler callbackHandler = new Handler(new TrafficHandlerCallback(this));
    
    private FragmentManager fragmentManager;
    private TrafficBoardFragment trafficBoardFragment = null;
    private RecentBroadcastFragment recentBroadcastFragment = null;
    private NearbyFragment nearbyFragment = null;
    private HotRoadFragment hotRoadFragment = null;
    private HotBusinessFragment hotBusinessFragment = null;
    
    private ImageButton trafficBoardButton;
    private ImageButton recentBroadcastButton;
    private ImageButton nearbyButton;
    private ImageButton hotRoadButton;
    private ImageButton hotBusinessButton;
    
    /**
     * Index last passed to showTab; it is static, so all instances share it, and onCreateView
     * resets it to 2.
     */
    private static int selectedIndex = 2;
    /**
     * showTab updates it for indexes 0, 2, 3 and 4; index 1 leaves it unchanged.
     */
    public static int activeTab = 2;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Logger.logMessage("TrafficQueryFragment onCreateView");
    	// The host activity's support fragment manager, through which tab fragments are placed
    	// into the content container.
    	fragmentManager =  this.getSherlockActivity().getSupportFragmentManager();
    	
    	contentView = inflater.inflate(R.layout.traffic_check, container, false);
	    // window params
    	screenWidth = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
    	screenHeight = this.getActivity().getWindowManager().getDefaultDisplay().getHeight();	 
    	
    	bindViews(contentView);
    	// Registered before the first tab is shown and kept until onDestroyView clears it.
    	App.messageCenter.setTrafficHandler(callbackHandler);
    	// Every new view starts on the nearby tab with its title, whatever tab was chosen before.
    	selectedIndex = 2;
    	titleText.setText("附近路况");
    	showTab(selectedIndex);
    	
    	return contentView;
    }
    
    @Override
    public void onResume () {
    	super.onResume();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
            	// Sends code 1879048193 to the main handler, or nothing when no main handler is
            	// registered.
            	Message msg = new Message();
        		msg.what = 1879048193;
        		if(App.messageCenter.getMainHandler()!=null)
        			App.messageCenter.getMainHandler().sendMessage(msg);
                break;
            // Button ids map to tab indexes: traffic board 0, recent broadcast 1, nearby 2, hot
            // road 3, hot business 4.
            case R.id.ibtn_nearby:
            	showTab(2);
            	break;
            	
            case R.id.ibtn_traffic_board:
            	showTab(0);
            	break;
            	
            case R.id.ibtn_recent_broadcast:
            	showTab(1);
            	break;
            	
            case R.id.ibtn_hot_road:
            	showTab(3);
            	break;

            case R.id.ibtn_hot_business:
            	showTab(4);
            	break;
            	
            default:
                break;
        }
    }
    
    private void bindViews(View v){
    	trafficBoardButton = (ImageButton) v.findViewById(R.id.ibtn_traffic_board);
    	trafficBoardButton.setOnClickListener(this);
    	
    	recentBroadcastButton = (ImageButton) v.findViewById(R.id.ibtn_recent_broadcast);
    	recentBroadcastButton.setOnClickListener(this);
    	
    	nearbyButton = (ImageButton) v.findViewById(R.id.ibtn_nearby);
    	nearbyButton.setOnClickListener(this);
    	
    	hotRoadButton = (ImageButton) v.findViewById(R.id.ibtn_hot_road);
    	hotRoadButton.setOnClickListener(this);
    	
    	hotBusinessButton = (ImageButton) v.findViewById(R.id.ibtn_hot_business);
    	hotBusinessButton.setOnClickListener(this);
    	
    	leftButton = (Button) v.findViewById(R.id.ibtn_left);
		rightButton = (Button) v.findViewById(R.id.ibtn_right);
		titleText = (TextView) v.findViewById(R.id.tv_title);
	    leftButton.setVisibility(View.VISIBLE);	    
	    // Replaced by the nearby-tab title in onCreateView right after this method returns.
	    titleText.setText(this.getString(R.string.title_activity_settings));
	    leftButton.setOnClickListener(this);
	    // onClick has no case for the right button; message 21 later attaches a
	    // MoreBoardClickListener in place of this listener.
	    rightButton.setOnClickListener(this);
	    leftButton.setBackgroundResource(R.drawable.btn_menu);
	    rightButton.setText(R.string.more);
    }
	
    
    
    /**
     * Clears the selected state of all five buttons, then marks and shows the one for index. An
     * index outside 0 to 4 leaves every button unselected and commits an empty transaction, but is
     * still stored in selectedIndex.
     */
    private void showTab(int index){
    	trafficBoardButton.setSelected(false);
    	recentBroadcastButton.setSelected(false);
    	nearbyButton.setSelected(false);
    	hotRoadButton.setSelected(false);
    	hotBusinessButton.setSelected(false);
    	
    	FragmentTransaction transaction = fragmentManager.beginTransaction();
    	
    	switch(index){
    	case 0:
    		trafficBoardButton.setSelected(true);
    		activeTab = 0;
    		if (trafficBoardFragment == null){
    			trafficBoardFragment =  new TrafficBoardFragment();
    		}
    		// replace removes the fragment now in the container and adds this one, so only one
    		// tab's fragment is shown at a time.
    		transaction.replace(R.id.layout_traffic_content, trafficBoardFragment);
    		break;
    		
    	case 1:
    		recentBroadcastButton.setSelected(true);
    		if (recentBroadcastFragment == null){
    			recentBroadcastFragment = new RecentBroadcastFragment();
    		}
    		transaction.replace(R.id.layout_traffic_content, recentBroadcastFragment);
    		break;
    		
    	case 2:
    		nearbyButton.setSelected(true);
    		activeTab = 2;
    		if (nearbyFragment == null){
    			nearbyFragment = new NearbyFragment();
    		}
    		transaction.replace(R.id.layout_traffic_content, nearbyFragment);
    		break;
    		
    	case 3:
    		hotRoadButton.setSelected(true);
    		activeTab = 3;
    		if (hotRoadFragment == null){
	    		hotRoadFragment = new HotRoadFragment();
    		} 
    		transaction.replace(R.id.layout_traffic_content, hotRoadFragment);
    		break;
    	
    	case 4:
    		activeTab = 4;
    		hotBusinessButton.setSelected(true);
    		if (hotBusinessFragment == null){
    			hotBusinessFragment = new HotBusinessFragment();
    		}
    		transaction.replace(R.id.layout_traffic_content, hotBusinessFragment);
    		break;
    	}
    	// commitAllowingStateLoss lets the switch go through even after the activity has saved its
    	// state, at the price of the change being lost if that state is restored.
    	transaction.commitAllowingStateLoss();
    	selectedIndex = index;
    }
    
    // Lets the handler callback switch tabs
    static void selectTab(TrafficQueryFragment fragment, int index) {
    	fragment.showTab(index);
    }
    
    @Override
    public void onDestroyView () {
    	// Closes any DialogManager dialog, clears the message-center registration and removes all
    	// queued messages (a null token matches all), so no callback reaches the destroyed views.
    	DialogManager.dismissDialog();
    	App.messageCenter.setTrafficHandler(null);
    	callbackHandler.removeCallbacksAndMessages(null);
    	super.onDestroyView();
    }
 
    @Override
    public void onPause() {
    	super.onPause();
    }
}
