/*
 * Shows the app settings screen and keeps it in step with the AppSettings singleton. bindViews
 * wires every row button and toggle to this fragment; onResume posts a delayed message that
 * SettingsHandler turns into refreshSettingsView, which copies AppSettings into the rows, and
 * onPause saves AppSettings. Row buttons open their setting activities, while toggles write
 * AppSettings and notify the main handler or the traffic manager. The update row shows a
 * cancelable progress dialog and asks the Umeng update agent; SettingsCancelListener and
 * SettingsUpdateListener share the updateCancelled flag with this fragment, so a result that
 * arrives after a cancel is dropped.
 */
package cn.velnovex.edog.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.velnovex.edog.App;
import cn.velnovex.edog.function.setting.AboutActivity;
import cn.velnovex.edog.function.setting.FeedBackActivity;
import cn.velnovex.edog.function.setting.HelpActivity;
import cn.velnovex.edog.function.setting.NoticeLevelActivity;
import cn.velnovex.edog.function.setting.NoticeTypeActivity;
import cn.velnovex.edog.function.setting.OfflineMapActivity;
import cn.velnovex.edog.function.setting.OtherDistanceActivity;
import cn.velnovex.edog.function.setting.OverSpeedDistanceActivity;
import cn.velnovex.edog.function.setting.SelectOverSpeedActivity;
import cn.velnovex.edog.function.setting.SelectPathPlanActivity;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edoglite.R;

import com.actionbarsherlock.app.SherlockFragment;
import com.umeng.api.sns.UMSnsService;
import com.umeng.api.sns.UMSnsService.SHARE_TO;
import com.umeng.update.UmengUpdateAgent;

/************************************************
 * class name: SettingsFragment
 * Function: Settings
 *
 ************************************************/
public class SettingsFragment extends SherlockFragment implements  
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
 // Title
    private Button leftButton = null;
    /**
     * Logout button in the title bar; its visibility follows the login state reported by
     * ApiClient.
     */
    private Button rightButton = null;
    private TextView titleText = null;
    
    private ToggleButton  forbidLockScreenToggle;     // 禁止锁屏
    
    private Button        overSpeedPromptButton;      // 超速提示
    private TextView      overSpeedPromptText;
    
    private Button        calPathTypeButton;          // 选择计算方式
    private TextView      calPathTypeText;
    
    private Button        overSpeedDistanceButton;    // 超速化设置提示距离
    private TextView      overSpeedDistanceText;
    
    private Button        otherCameraDistanceButton;  // 其他摄像头设置提示距离
    private TextView      otherCameraDistanceText;
    
    private Button        noticeTypeButton;           // 设置提示方式
    
    private Button        noticeLevelButton;          // 设置提示级别
    private TextView      noticeLevelText;
    
    private ToggleButton  mapTrafficToggle;           // 显示地图路况
    
    private ToggleButton  pathTrafficToggle;          // 显示路径路况
    
    private Button        offlineMapButton;           // 离线地图
    
    private Button        feedbackButton;             // 意见反馈
    
    private Button        helpButton;                 // 帮助
    
    private Button        updateButton;               // 版本更新
    
    private Button        aboutButton;                // 关于
    
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates this
     * fragment, where refreshSettingsView then runs.
     */
    private Handler handler = new SettingsHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// attachToRoot is false because the fragment manager adds the returned view to the
    	// container itself.
    	View view = inflater.inflate(R.layout.layout_settings, container, false);
    	// Must run before refreshSettingsView, which dereferences every field set here without
    	// null checks.
    	bindViews(view);
    	return view;
    }

    @Override
    public void onResume() {
    	// The refresh runs 500 ms later, after this method and super.onResume() have returned.
    	handler.sendEmptyMessageDelayed(1, 500);
    	super.onResume();
    }
    
    /**
     * Copies AppSettings into the row texts and toggles. While it runs, onCheckedChanged ignores
     * the toggles, so a refresh sends none of the messages a user tap would.
     */
    public final void refreshSettingsView(){
    	   // Set before the first setChecked, because setChecked calls onCheckedChanged at once
    	   // when the state changes; without it a refresh would write AppSettings back and send
    	   // 131074 to the main handler.
    	   refreshing = true;
    	   forbidLockScreenToggle.setChecked(AppSettings.getInstance().isAutoCloseScreen());
    	   
    	   // With the prompt on, the configured limit is shown, e.g. speedLimitSet 80 gives "80
    	   // km/h"; with it off, the "close" string is shown.
    	   if (AppSettings.getInstance().speedLimitEnabled){
    		   overSpeedPromptText.setText(AppSettings.getInstance().speedLimitSet + " km/h");
    	   } else {
    		   overSpeedPromptText.setText(R.string.setting_close);
    	   }
    	   
    	   // Plan 0 and any value outside 1 to 4 both show the default path-plan label.
    	   switch (AppSettings.getInstance().getPathPlan()){
	    	    case 0:
	    	    	calPathTypeText.setText(R.string.setting_path_plan);
	    		    break;	    		    
	    		case 1:
	    			calPathTypeText.setText(R.string.setting_path_plan_fast);
	    	        break;
	    		case 2:
	    			calPathTypeText.setText(R.string.setting_path_plan_distance);
	    	        break;
	    		case 3:
	    			calPathTypeText.setText(R.string.setting_path_plan_common);
	    	        break;
	    		case 4:
	    			calPathTypeText.setText(R.string.setting_path_plan_trends);
	    	        break;
	    		default:
	    			calPathTypeText.setText(R.string.setting_path_plan);
	    			break;
    	   }	    	   
    	  	
    	   // Only levels 0 and 1 set a label; any other level leaves the text it had before.
    	   if (AppSettings.getInstance().getNoticeLevel() == 0){
    		   noticeLevelText.setText(R.string.setting_notice_level_dangerous);
    	   } else if (AppSettings.getInstance().getNoticeLevel() == 1) {
    		   noticeLevelText.setText(R.string.setting_notice_level_dangerous_v);
    	   }
    	   
    	   mapTrafficToggle.setChecked(AppSettings.getInstance().showTraffic);
    	   pathTrafficToggle.setChecked(AppSettings.getInstance().isPathTraffic());
    	   
    	   // Only 300, 500, 800 and 1000 get their own label; 0 and every other value show the
    	   // auto label.
    	   switch(AppSettings.getInstance().overspeedLimit){
    	   case 0:
    		   overSpeedDistanceText.setText(R.string.setting_over_speed_auto);
    		   break;
    	   case 300:
    		   overSpeedDistanceText.setText(R.string.setting_distance_300);
    		   break;
    	   case 500:
    		   overSpeedDistanceText.setText(R.string.setting_distance_500);
    		   break;
    	   case 800:
    		   overSpeedDistanceText.setText(R.string.setting_distance_800);
    		   break;
    	   case 1000:
    		   overSpeedDistanceText.setText(R.string.setting_distance_1000);
    		   break;
    	   default:
    		   overSpeedDistanceText.setText(R.string.setting_over_speed_auto);
    		   break;	    		
    	   } 
    		
    	   // This list accepts 200 but not 1000, unlike the over-speed list, so a stored 1000
    	   // falls to the default and shows the auto label.
    	   switch(AppSettings.getInstance().otherSpeedLimit){
    	    case 0:
    		   otherCameraDistanceText.setText(R.string.setting_over_speed_auto);
    		   break;
    	    case 200:
    		   otherCameraDistanceText.setText(R.string.setting_distance_200);
    		   break;
    	    case 300:
    		   otherCameraDistanceText.setText(R.string.setting_distance_300);
    		   break;
    	    case 500:
    		   otherCameraDistanceText.setText(R.string.setting_distance_500);
    		   break;
    	    case 800:
    		   otherCameraDistanceText.setText(R.string.setting_distance_800);
    		   break;
    	   default:
    		   otherCameraDistanceText.setText(R.string.setting_over_speed_auto);
    		   break;
    	   }
    	   refreshing = false;
       }
    
    /**
     * VISIBLE while ApiClient reports a login and INVISIBLE otherwise, so the title bar layout
     * keeps the button's space; the method does nothing before bindViews has set rightButton.
     */
    public void updateRightButtonVisibility(){
		if(rightButton != null){
			if(ApiClient.getInstance().isLoggedIn())
				rightButton.setVisibility(View.VISIBLE);
			else
				rightButton.setVisibility(View.INVISIBLE);
		}
    }
    
    private void bindViews(View v) {
    	// Title
    	leftButton = (Button) v.findViewById(R.id.ibtn_left);
    	rightButton = (Button) v.findViewById(R.id.ibtn_right);
    	titleText = (TextView) v.findViewById(R.id.tv_title);
    	titleText.setText(this.getString(R.string.title_activity_settings));
	    leftButton.setVisibility(View.VISIBLE);
	    // Made visible and then corrected on the next line, so the login state decides the final
	    // visibility.
	    rightButton.setVisibility(View.VISIBLE);
	    updateRightButtonVisibility();

	    // Both title buttons route into onClick, which branches on the view id.
	    leftButton.setOnClickListener(this);
	    rightButton.setOnClickListener(this);
	    	    
	    rightButton.setText(R.string.setting_logout);
	    leftButton.setBackgroundResource(R.drawable.btn_menu);

    	// Toggles report to onCheckedChanged; their starting state comes from refreshSettingsView,
    	// not from here.
    	forbidLockScreenToggle = (ToggleButton) v.findViewById(R.id.tb_forbid_lock_screen);
        forbidLockScreenToggle.setOnCheckedChangeListener(this);
        
        overSpeedPromptButton  = (Button) v.findViewById(R.id.btn_over_speed_prompt);
        overSpeedPromptButton.setOnClickListener(this);
        overSpeedPromptText = (TextView) v.findViewById(R.id.tv_over_speed_prompt);
        
        calPathTypeButton = (Button) v.findViewById(R.id.btn_cal_path_type);
        calPathTypeButton.setOnClickListener(this);
        calPathTypeText = (TextView) v.findViewById(R.id.tv_cal_path_type);
        
        overSpeedDistanceButton = (Button) v.findViewById(R.id.btn_prompt_distance_over_speed);
        overSpeedDistanceButton.setOnClickListener(this);
        overSpeedDistanceText = (TextView) v.findViewById(R.id.tv_prompt_distance_over_speed);  
        
        
        otherCameraDistanceButton = (Button) v.findViewById(R.id.btn_prompt_distance_other_camera);
        otherCameraDistanceButton.setOnClickListener(this);
        otherCameraDistanceText = (TextView) v.findViewById(R.id.tv_prompt_distance_other_camera);
        
        noticeTypeButton = (Button) v.findViewById(R.id.btn_prompt_type);
        noticeTypeButton.setOnClickListener(this);
        
        noticeLevelButton = (Button) v.findViewById(R.id.btn_prompt_level);
        noticeLevelButton.setOnClickListener(this);
        noticeLevelText = (TextView) v.findViewById(R.id.tv_prompt_level);
        
        mapTrafficToggle = (ToggleButton) v.findViewById(R.id.tb_map_traffic);
        mapTrafficToggle.setOnCheckedChangeListener(this);
        
        pathTrafficToggle = (ToggleButton) v.findViewById(R.id.tb_path_traffic);
        pathTrafficToggle.setOnCheckedChangeListener(this);
        
        offlineMapButton = (Button) v.findViewById(R.id.btn_offline_map);
        offlineMapButton.setOnClickListener(this);
        
        feedbackButton = (Button) v.findViewById(R.id.btn_feedback);
        feedbackButton.setOnClickListener(this);
        
        helpButton = (Button) v.findViewById(R.id.btn_help);
        helpButton.setOnClickListener(this);
        
        updateButton = (Button) v.findViewById(R.id.btn_update);
        updateButton.setOnClickListener(this);
        
        aboutButton = (Button) v.findViewById(R.id.btn_about);
        aboutButton.setOnClickListener(this);
       
    }
    
    /**
     * Saves AppSettings on every pause, so changes made with this screen's toggles are stored
     * before super.onPause runs.
     */
    @Override
    public void onPause() {
    	// 保存当前设置
     	AppSettings.getInstance().savePreferences(getSherlockActivity());
    	super.onPause();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:   // 返回
            	// Sends code 1879048195 to the main handler; the message is dropped when no main
            	// handler is registered.
            	Message msg = new Message();
        		msg.what = 1879048195;
        		if(App.messageCenter.getMainHandler()!=null)
        			App.messageCenter.getMainHandler().sendMessage(msg);
                break;
        
            case R.id.ibtn_right:  // 注销
            {
            	// Ends the API session, then signs out of both SNS accounts, then re-checks
            	// visibility, which hides the button if ApiClient no longer reports a login.
            	ApiClient.getInstance().logout();
            	UMSnsService.writeOffAccount(
            			getSherlockActivity(), SHARE_TO.TENC);
            	UMSnsService.writeOffAccount(
            			getSherlockActivity(), SHARE_TO.SINA);
            	updateRightButtonVisibility();
            }
                break;
                
            case R.id.btn_over_speed_prompt:   // 超速提示 
                // Returning from any of these activities resumes this fragment, and that resume
                // schedules the delayed refresh that shows the new values.
                startIntent(new Intent(getSherlockActivity(), SelectOverSpeedActivity.class));
                break;
                
            case R.id.btn_cal_path_type: // 选择计算方式
            	startIntent(new Intent(getSherlockActivity(), SelectPathPlanActivity.class));
            	break;
            
            case R.id.btn_prompt_distance_over_speed: // 超速提示距离
            	startIntent(new Intent(getSherlockActivity(), OverSpeedDistanceActivity.class));
            	break;
            	
            case R.id.btn_prompt_distance_other_camera: // 其他摄像头
            	startIntent(new Intent(getSherlockActivity(), OtherDistanceActivity.class));
            	break;
            	
            case R.id.btn_prompt_type: // 提示方式
            	startIntent(new Intent(getSherlockActivity(), NoticeTypeActivity.class));
            	break;
            	
            case R.id.btn_prompt_level: // 提示等级
            	startIntent(new Intent(getSherlockActivity(), NoticeLevelActivity.class));
              break;
              
            case R.id.btn_offline_map: // 离线地图
            	startIntent(new Intent(getSherlockActivity(), OfflineMapActivity.class));
            	break;
            	
            case R.id.btn_feedback:  // 意见反馈
            	startIntent(new Intent(getSherlockActivity(), FeedBackActivity.class));
            	break;
            
            case R.id.btn_help: // 帮助
            	startIntent(new Intent(getSherlockActivity(), HelpActivity.class));
            	break;
            	
            case R.id.btn_update:
            	// The check runs asynchronously, and its result arrives in SettingsUpdateListener.
            	checkForUpdate();
            	break;
            	
            case R.id.btn_about: // 关于
            	startIntent(new Intent(getSherlockActivity(), AboutActivity.class));
            	break;
            	
        }
   }
    
    /**
     * Single launch point shared by all row buttons.
     */
    public void startIntent(Intent intent){
    	startActivity(intent);
    }
    
    /**
     * Sends an empty message of the given type to the main handler; nothing is sent when no
     * handler is registered.
     */
    public void sendHandlerMessage(int type){
    	if(App.messageCenter.getMainHandler()!=null)
			App.messageCenter.getMainHandler().sendEmptyMessage(type);
    }
    
    /**
     * Cleared when a check starts and set by SettingsCancelListener; SettingsUpdateListener reads
     * it to drop a result after a cancel. It is package-private so those listeners can reach it.
     */
    boolean updateCancelled = false;

    /** True while refreshSettingsView sets the toggles. */
    private boolean refreshing = false;
    
    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Skips changes caused by refreshSettingsView, so only user taps write settings or send
		// messages.
		if (refreshing)
			return;
		switch (buttonView.getId()) {
        case R.id.tb_forbid_lock_screen:   // 禁止自动锁屏
        	// Stores the lock-screen flag, then notifies the main handler with code 131074.
        	AppSettings.getInstance().setAutoCloseScreen(isChecked);
        	sendHandlerMessage(131074);
        	break;
        	
        case R.id.tb_map_traffic:  //开启/关闭 地图路况
        	// The main handler passes 6401 on to the main screen, which redraws its traffic layer.
        	AppSettings.getInstance().showTraffic = isChecked;
        	sendHandlerMessage(6401);
        	break;
        	
        case R.id.tb_path_traffic:  //开启/关闭 路径路况
        	// Only acts when a traffic manager exists; with none, the toggle flips on screen but
        	// AppSettings keeps the old value, and the next refresh sets the toggle back.
        	if (App.getTrafficManager() != null) {
    			AppSettings.getInstance().setPathTraffic(isChecked);
    			// On turns on both TMC and the traffic radio, and off turns both off, keeping them
    			// in step with the stored flag.
    			if (isChecked) {
    				App.getTrafficManager().openTMC();
    				App.getTrafficManager().openTrafficRadio();
    			} else {
    				App.getTrafficManager().closeTMC();
    				App.getTrafficManager().closeTrafficRadio();
    			}
    		}
        	break;
        }
	}
    
    private void checkForUpdate()
    {
    	// Reset before the dialog opens, so a cancel from an earlier check does not silence this
    	// one.
    	updateCancelled = false;
    	ProgressDialogHelper.showCancelable(getSherlockActivity(), "检测新版本中",
                new SettingsCancelListener(this));
        // Set on every check: update over any network, no automatic popup because the listener
        // decides what to show, and the listener is registered before update starts the request so
        // the result reaches it.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new SettingsUpdateListener(this));
        UmengUpdateAgent.update(getSherlockActivity());
    }
}
