/*
 * Hosts the main screen inside a sliding menu. onCreate builds the UI only when
 * App.getStartupData() is present; otherwise it opens the splash screen and finishes. setupUi
 * commits the menu fragment and the EdogFragment tagged "navi", registers mainHandler with
 * App.messageCenter, and posts an ongoing notification. MainMessageCallback is fed by that handler
 * and reads or changes menuFragment, keepInBackground and the wake lock through updateWakeLock.
 * The screen wake lock is taken in onResume and dropped in onPause, and the notification is
 * cancelled in onDestroy.
 */
package cn.velnovex.edog.function;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.function.other.SplashScreenActivity;
import cn.velnovex.edog.function.traffic.TrafficApi;
import cn.velnovex.edog.menu.MainMenuFragment;
import cn.velnovex.edog.thirdparty.slidingmenu.app.SlidingFragmentActivity;
import cn.velnovex.edog.utils.AppRater;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edoglite.R;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends SlidingFragmentActivity {

    /**
     * Private and read only by updateWakeLock, where 2 or 5 keep the screen on; it starts at 1.
     */
    private int wakeMode = 1;
    NotificationManager notificationManager;
    /**
     * Stays null when onCreate went to the splash screen, which is why onActivityResult checks it.
     */
    MainMenuFragment menuFragment = null;
    /**
     * True makes BACK show the exit dialog, false makes it return to edog mode;
     * MainMessageCallback switches it.
     */
    boolean keepInBackground = true;

    //保持屏幕不锁屏的锁
    private WakeLock screenWakeLock = null;

    //应用程序用到的Handler
    private Handler mainHandler;

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the activity; every
     * message it gets is handled by MainMessageCallback.
     */
    public MainActivity() {
        mainHandler = new Handler(new MainMessageCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without startup data no UI is built and menuFragment stays null; the splash screen starts
        // instead and this activity finishes.
        if( App.getStartupData()!=null ){
            setContentView(R.layout.activity_main);
            setupUi();
        }
        else{
            startActivity(new Intent(this, SplashScreenActivity.class));
            finish();
        }

    }

    /**
     * Runs only when startup data exists. The fragments are committed before the sliding menu is
     * styled, and mainHandler is registered with the message center only here, so a run that went
     * to the splash screen never registers it.
     */
    private void setupUi() {
        MobclickAgent.onError(this);
        UmengUpdateAgent.update(this);
        MobclickAgent.setDefaultReportPolicy(this, 1);
        UMFeedbackService.enableNewReplyNotification(this, NotificationType.NotificationBar);

        setBehindContentView(R.layout.frame_uimenu);
        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        menuFragment = new MainMenuFragment();
        t.add(R.id.frame, menuFragment);
        // The "navi" tag is how MainMessageCallback finds this fragment to forward the message
        // codes it does not handle itself.
        t.add(R.id.main_fragment_container, new EdogFragment(), "navi");
        t.commit();

        getSupportActionBar().hide();

        // customize the SlidingMenu
        setSlidingActionBarEnabled(true);
        getSlidingMenu().setShadowWidthRes(R.dimen.shadow_width);
        getSlidingMenu().setShadowDrawable(R.drawable.shadow);
        getSlidingMenu().setBehindOffsetRes(R.dimen.actionbar_home_width);
        getSlidingMenu().setBehindScrollScale(0.25f);

        // 添加全局的Handler
        App.messageCenter.addHandler(mainHandler);

        App.appRater = new AppRater(this);
        App.appRater.onAppStart( true );
        mainHandler.postDelayed(new DelayedStartTask(this), 2000);

        showRunningNotification();

        TrafficApi trafficApi = TrafficApi.getInstance();
        trafficApi.logon( App.context, null);
    }

    /**
     * Posts notification 200 on the low-importance channel "running"; tapping it starts
     * SplashScreenActivity in a new task, or resets the existing one if needed.
     */
    private void showRunningNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final Intent newIntent = new Intent(Intent.ACTION_MAIN);
        newIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        newIntent.setClass(this, SplashScreenActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // NotificationChannel and the channel-taking Notification.Builder constructor both require
        // API level 26 or later.
        notificationManager.createNotificationChannel(new NotificationChannel("running",
                "行路助手", NotificationManager.IMPORTANCE_LOW));
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 for this
        // intent; FLAG_IMMUTABLE is required on API 31 and later when no mutability flag is given.
        Notification notification = new Notification.Builder(this, "running")
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker("行路助手")
                .setContentTitle("行路助手")
                .setContentText("行路助手正在运行")
                .setContentIntent(PendingIntent
                                .getActivity(getBaseContext(), 0, newIntent,
                                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        // The ongoing flag keeps the user from swiping the notification away, so it stays until
        // onDestroy cancels it.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        notificationManager.notify(200, notification);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (menuFragment != null)
            menuFragment.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        updateWakeLock();
        // Resuming while a sub page is shown switches the menu back to edog mode.
        if (MapUtils.isSubPageShown())
            menuFragment.showEdogMode();
    }

    @Override
    public void onPause() {
        // Pairs with updateWakeLock in onResume; nulling the field lets that call acquire a fresh
        // lock next time.
        if (null != screenWakeLock) {
            screenWakeLock.release();
            screenWakeLock = null;
        }
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否在后台继续运行?");
        builder.setTitle("退出行路助手");
        builder.setPositiveButton( "后台运行", new BackgroundRunListener(this) );
        builder.setNegativeButton( "退出程序", new ExitDialogListener(this) );
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // MENU calls toggle() and then continues with default handling. BACK is always consumed:
        // the exit dialog appears when keepInBackground is set, otherwise the main page is shown.
        // MainMessageCallback toggles that flag.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                this.toggle();
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:
                if (keepInBackground) {
                    showExitDialog();
                } else {
                    menuFragment.showEdogMode();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onDestroy() {

        // Both branches cancel id 200 and then call cancelAll, which removes every notification
        // this app has posted; the else branch covers a run where setup never fetched the manager.
        if (notificationManager != null) {
            notificationManager.cancel(200);
            notificationManager.cancelAll();
        } else {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(200);
            notificationManager.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * 更新锁屏状态
     */
    public void updateWakeLock() {
        // Keeps the screen on while wakeMode is 2 or 5 or the auto-close setting is on, and
        // otherwise releases any held lock. Example: wakeMode 1 with the setting on acquires once;
        // a later call with the setting off releases the lock and nulls it. Called from onResume
        // and from MainMessageCallback.
        if (wakeMode == 2 || wakeMode == 5
                || AppSettings.getInstance().isAutoCloseScreen()) {
            // The null check stops repeated calls from acquiring a second lock, so the single
            // release in onPause balances it.
            if (null == screenWakeLock) {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                //屏幕锁，要求屏幕不关闭
                screenWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "SCREEN_ON");
                // Acquired without a timeout, so it is held until onPause or the else branch below
                // releases it.
                screenWakeLock.acquire();
            }
        }
        else if ( wakeMode != 2
                && wakeMode != 5
                && AppSettings.getInstance().isAutoCloseScreen() == false && screenWakeLock != null){
            screenWakeLock.release();
            screenWakeLock = null; 
        }
    }
}
