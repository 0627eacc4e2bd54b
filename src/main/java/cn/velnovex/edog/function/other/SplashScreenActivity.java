/*
 * Runs the launch screen: it starts a background init thread and a handshake request, then moves
 * on to the guide or MainActivity once both have finished. Handshake and auth results arrive
 * through the ResultCallback methods, which set dataLoaded and call tryProceed. Handshake errors
 * instead show a retry dialog whose retry button calls fetchConfig. If App reports the splash as
 * already shown, onCreate skips all of this and opens MainActivity straight away.
 */
package cn.velnovex.edog.function.other;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.network.TokenException;
import cn.velnovex.edog.network.ResultCallback;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edog.utils.DialogManager;
import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edoglite.R;

/**
 * Moves on only when initDone, dataLoaded and delayPassed are all true. initDone comes from the
 * init thread (posted to the main thread), and dataLoaded from the handshake/auth callbacks.
 */
public class SplashScreenActivity extends Activity implements ResultCallback {

	private boolean dataLoaded = false;
	boolean delayPassed = false;
	private boolean initDone = false;
	private LinearLayout splashLayout = null;
	private ProgressBar progressBar = null;
	private TextView messageView = null;
	private ImageView channelLogo = null;
	private boolean launched = false;
	/**
	 * Kept in a field so tryProceed can remove the same instance it posted.
	 */
	private final Runnable delayedStartRunnable = new SplashDelayRunnable(this);
	private final Handler handler = new Handler();

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onInitFinished() {
		initDone = true;
	}

	/**
	 * Only a launch intent carrying a data URI is acted on; it is parsed as a POI scheme and made
	 * the selected POI.
	 */
	private void handleLaunchIntent(Intent intent) {
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				Logger.logMessage("on Launch From Notification " + uri.toString());
				try {
					MapUtils.setSelectedPoi(MapUtils.parsePoiScheme(uri.toString()));
					MapUtils.setActive(true);
					MapUtils.setVisible(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both branches mark the splash shown at the end of onCreate, so a later onCreate that
		// sees App.isSplashShown true takes this shortcut.
		if (App.isSplashShown()) {
			handleLaunchIntent(getIntent());
			Intent intent = new Intent().setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
		} else {
			AppSettings.getInstance().initPreferences(this);
			setContentView(R.layout.view_splash_screen);
			channelLogo = (ImageView) findViewById(R.id.channel_logo);
			 String channel = MapUtils.getChannel(this);
			 // The channel logo is made visible only when the channel string contains this text; a
			 // null channel leaves it as laid out.
			 if (channel != null && channel.contains("安智")) {
			 channelLogo.setVisibility(0);
			 }
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			splashLayout = (LinearLayout) findViewById(R.id.layout_splashscreen);
			progressBar = (ProgressBar) findViewById(R.id.splashScreen_progressbar);
			// The init thread and the handshake run at the same time, and whichever ends last lets
			// tryProceed move on.
			new Thread(new SplashInitRunnable(this)).start();
			fetchConfig();
			App.preferences.edit().putInt("used", 1).commit();
			// Set right away, so a later tryProceed goes forward as soon as init and data are
			// done.
			delayPassed = true;
			handleLaunchIntent(getIntent());
		}
		App.setSplashShown(true);
	}

	@Override
	protected void onDestroy() {
		DialogManager.cancelDialog();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Also called again by the retry button after a handshake error.
	 */
	final void fetchConfig() {
		ApiClient.getInstance().handshake(this);
	}

	final void tryProceed() {
		// With delayPassed false, the delayed runnable is posted for 3000 ms and sets the flag
		// when it runs. With delayPassed true, any pending post is removed and the screen moves on
		// only if init and data are both done.
		if (!delayPassed) {
			handler.postDelayed(delayedStartRunnable, 3000);
		} else {
			handler.removeCallbacks(delayedStartRunnable);
			if (initDone && dataLoaded) {
				proceedToNext();
			}
		}
	}

	private void proceedToNext() {
		// tryProceed is reached from both the init step and the network callbacks. This flag
		// makes sure only the first complete call starts the next screen.
		if (!launched) {
			launched = true;
			// The guide comes first when App says it is needed; new_msg is forwarded only on the
			// MainActivity path.
			if (App.isGuideNeeded()) {
				Intent intent = new Intent().setClass(this,
						MyGuideViewActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent().setClass(this,
						MainActivity.class);
				if (getIntent().getBooleanExtra("new_msg", false)) {
					intent.putExtra("new_msg", true);
				}
				startActivity(intent);
			}
			finish();
		}
	}

	@Override
	public void onResult(String apiMethod) {
		// dataLoaded is set before authenticate is called, so an init finish during a pending
		// authenticate can move on without waiting for it.
		dataLoaded = true;
		if (apiMethod != null
				&& apiMethod.equalsIgnoreCase(ApiClient.authUrl)) {
			tryProceed();
		} else {
			// A logged-in user triggers authenticate, and a later onResult with ApiClient.authUrl
			// takes the branch above. A TokenException, or a user who is not logged in, proceeds
			// now.
			if (ApiClient.getInstance().isLoggedIn()) {
				try {
					ApiClient.getInstance().authenticate(this);
				} catch (TokenException e) {
					tryProceed();
				}
			} else {
				tryProceed();
			}
		}
	}

	/**
	 * Auth errors still go forward. Handshake errors show the retry dialog and leave dataLoaded
	 * unset, so the init step does not move on past the dialog.
	 */
	@Override
	public void onErrorDetail(String apiMethod, String message) {
		if (apiMethod != null
				&& apiMethod.equalsIgnoreCase(ApiClient.authUrl)) {
			dataLoaded = true;
			tryProceed();
		} else {
			this.showNetworkError();
		}
	}

	@Override
	public void onErrorCode(String apiMethod, String message, int errCode) {
		// Same split as onErrorDetail: auth errors proceed, and any other method shows the retry
		// dialog.
		if (apiMethod != null
				&& apiMethod.equalsIgnoreCase(ApiClient.authUrl)) {
			dataLoaded = true;
			tryProceed();
		} else {
			this.showNetworkError();
		}
	}

	private void showNetworkError() {
		// Retry calls fetchConfig, close finishes the activity, and cancelling the dialog also
		// finishes it.
		DialogManager.showTwoButtonDialogCancelable(this, "网络异常",
				"网络异常，是否重试", "重试", "关闭",
				new SplashRetryClickListener(this),
				new SplashExitClickListener(this), true,
				new SplashCancelListener(this), 20000);
		Logger.logMessage("网络异常,请检查网络！");
	}
}
