/*
 * Sets up process-wide state when the application starts. It counts the launch, loads the
 * settings, records the screen size into SettingUtils, and re-reads all settings whenever any
 * shared preference changes. It also creates the driving computer and loads it from preferences.
 * The remaining static flags and accessors hold state that other screens read and write.
 */
package cn.velnovex.edog;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.velnovex.data_service.DrivingComputer;
import cn.velnovex.utils.SettingUtils;

public class EDogApplication  extends Application{
	
	private static boolean bLogoutApp = false;
	private static boolean bExitApp = false;
	private static boolean bFirstRunGPSChecked;
	private static DrivingComputer mDrivingComp = null;
	public static boolean bSupportTMC = false;
	/**
	 * Kept in a static field because SharedPreferences holds its listeners only weakly. Without
	 * this reference the listener could be collected and stop firing.
	 */
	private static SharedPreferences.OnSharedPreferenceChangeListener mPrefListener;
	/**
	 * Starts at 0. TTSRC_STATE_NO_RTS (1) is one of the values set through setTtsResourceState.
	 */
	private static int ttsResourceState = 0;
	/**
	 * The speech-resource state when the user's city has no such service.
	 */
	public static final Integer TTSRC_STATE_NO_RTS = 1;
	
	@Override
	public void onCreate() {
		// The settings are loaded before SettingUtils.settings is used to register the listener
		// below.
		SettingUtils.StartUpTimesPlus(this);
		SettingUtils.UpdateSettings(this);
		updateScreenSize(this);
		mPrefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
				SettingUtils.UpdateSettings(EDogApplication.this);
			}
		};
		SettingUtils.settings.registerOnSharedPreferenceChangeListener(mPrefListener);
		
		// getDrivingIntance returns null until onCreate reaches this line.
		mDrivingComp = new DrivingComputer(this);
		mDrivingComp.loadFromPreference();
		super.onCreate();
	}
	public static boolean IsLogoutApp(){
		if(bLogoutApp)
			return true;
		else
			return false;
	}
	
	public static void setLogout(boolean bLogout){
		bLogoutApp = bLogout;
	}
	
	public static void setGPSOK(boolean bOK){
		bFirstRunGPSChecked = bOK;
	}
	
	public static boolean isGPSChecked(){
		return bFirstRunGPSChecked;
	}
	
	public static boolean IsExitApp(){
		if(bExitApp)
			return true;
		else
			return false;
	}

	public static void setExit(boolean bExit){
		bExitApp = bExit;
	}
	
	public static DrivingComputer getDrivingIntance() {
		return mDrivingComp;
	}
	
	
	/**
	 * The metrics object is filled in but not used. Width and height are read directly from the
	 * default display, in pixels for the current orientation.
	 */
	public static void updateScreenSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics(); 
		WindowManager mWMgr = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mWMgr.getDefaultDisplay().getMetrics(dm);
		SettingUtils.screenWidth = mWMgr.getDefaultDisplay().getWidth();
		SettingUtils.screenHeight = mWMgr.getDefaultDisplay().getHeight();
	}
	
	public static void setTtsResourceState(int state) {
		ttsResourceState = state;
	}
	
	public static int getTtsResourceState() {
		return ttsResourceState;
	}
}
