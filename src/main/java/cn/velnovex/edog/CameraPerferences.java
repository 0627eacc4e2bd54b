/*
 * Builds the app's settings screen from an XML preference resource, makes this activity the change
 * or click listener of each entry, and fills their summaries from stored values. Picking a sound
 * theme goes through onPreferenceTreeClick, which loads themes from a stored list or a background
 * HTTP request; returnRes then fills an adapter and shows a picker. Themes not yet on the device
 * are handed to the shared downloader, whose results come back through mDownloadSoundHandler. The
 * options menu starts an update check on UpdateThread, which posts one of three result runnables
 * to mUpdateVHandler, and a logout broadcast received here closes the screen.
 */
package cn.velnovex.edog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.velnovex.data_service.DownloadResourceSevice;
import cn.velnovex.data_service.DownloadSoundThread;
import cn.velnovex.data_service.PlayVoiceManager;
import cn.velnovex.edog.function.other.LoginActivity;
import cn.velnovex.edoglite.R;
import cn.velnovex.utils.FileOperation;
import cn.velnovex.utils.SettingUtils;

import com.feedback.UMFeedbackService;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The activity is its own listener: onPreferenceChange handles value edits and onPreferenceClick
 * handles taps, each choosing its branch by the preference key.
 */
public class CameraPerferences extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	/**
	 * Default shared preferences, read in onCreate only to build the first summaries of the two
	 * distance lists.
	 */
	private SharedPreferences settings;
	private ListPreference overSpeedPreference;
	private ListPreference otherCameraPreference;
	private ListPreference typeHitingPreference;
	private ListPreferenceMultiSelect multiSelectPreference;
	private ListPreference reliabilityPreference;
	private ListPreference autoCloseGPSPreference;

	private CheckBoxPreference speedLimitPreference;
	private ListPreference speedLimitSetPreference;

	private Preference aboutPreference;

	private CheckBoxPreference autoCloseScreenPreference;
	private CheckBoxPreference evalBadPreference; // 是否连续差评警告

	private Preference soundThemePrefernece;

	/**
	 * Path appended to SettingUtils.getServiceAddr() by UpdateThread; the reply is JSON with "ver"
	 * and "src" fields.
	 */
	public static final String update_url = "/ver.jsp?p1=3&p2=0";
	/**
	 * Relative download path from the reply's "src" field; static, written on the worker thread
	 * and read when the user confirms the download in showUpdate.
	 */
	public static String app_update_url = null;
	private Preference downloadRcPreference;
	/**
	 * Path appended to the service address in getSoundThemes to fetch the theme list JSON.
	 */
	private final String request_url = "/np.jsp";
	/**
	 * Latest version code from the update reply, written by UpdateThread and read by showUpdate.
	 */
	private int new_app_version = 100; // 1.00

	private SoundThemesAdapter m_adapter;
	private Preference clearDrivingDataPreference;
	private SimpleAdapter adapter;

	public final String LOG_TAG = "CameraPerferences";
	public List<Map<String, Object>> list = null;

	private boolean bPreferenceChanged = false;
	private ProgressDialog m_ProgressDialog = null;
	/**
	 * Theme list behind the picker; replaced by a new list on each load, and both load paths put
	 * the built-in standard theme first.
	 */
	private ArrayList<SoundTheme> m_soundThemes = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any findPreference call; each lookup below casts by key, so a key bound
		// to another preference type in the XML throws ClassCastException.
		addPreferencesFromResource(R.xml.perferences);

		settings = PreferenceManager.getDefaultSharedPreferences(this);

		overSpeedPreference = (ListPreference) findPreference(getResources()
				.getText(R.string.overspeed_settings));
		otherCameraPreference = (ListPreference) findPreference(getResources()
				.getText(R.string.other_settings));
		multiSelectPreference = (ListPreferenceMultiSelect) findPreference(getResources()
				.getText(R.string.notifi_camera_type));
		reliabilityPreference = (ListPreference) findPreference(getResources()
				.getText(R.string.rel_settings));
		typeHitingPreference = (ListPreference) findPreference(getResources()
				.getText(R.string.notifi_mode_type));
		autoCloseGPSPreference = (ListPreference) findPreference(getResources()
				.getText(R.string.auto_close_gps));

		autoCloseScreenPreference = (CheckBoxPreference) findPreference(getResources()
				.getText(R.string.auto_close_screen));

		speedLimitPreference = (CheckBoxPreference) findPreference(getResources()
				.getText(R.string.speed_limit));
		speedLimitSetPreference = (ListPreference) findPreference(getResources()
				.getText(R.string.speed_limit_set));

		// 屏蔽连续差评警示
		evalBadPreference = (CheckBoxPreference) findPreference(getResources()
				.getText(R.string.key_eval_bad));

		speedLimitPreference.setOnPreferenceChangeListener(this);
		speedLimitSetPreference.setOnPreferenceChangeListener(this);
		evalBadPreference.setOnPreferenceChangeListener(this);

		// 控制 speed_limit_set

		speedLimitSetPreference.setEnabled(SettingUtils.isSpeedLimit());
		// The value list is disabled while the speed limit checkbox is off; onPreferenceChange
		// keeps this in step when the checkbox changes.
		speedLimitSetPreference.setSummary(SettingUtils.getSpeedLimitValue()
				+ " km/h");

		soundThemePrefernece = findPreference("SelectSoundTheme");

		aboutPreference = findPreference("about");
		aboutPreference.setOnPreferenceClickListener(this);

		downloadRcPreference = findPreference(getResources()
				.getText(R.string.download_rts));
		downloadRcPreference.setOnPreferenceClickListener(this);

		// Without TMC support the download entry is removed from the screen, though its summary
		// and listener are still set below.
		PreferenceCategory catoegory_other = (PreferenceCategory) findPreference("preference_other"); 
		if(!EDogApplication.bSupportTMC)
			catoegory_other.removePreference(downloadRcPreference);
		
		FileOperation op = new FileOperation();

		// The summary has three states, checked in order: service not open in the user's city,
		// resource file edog/Resource.irf missing, or file present. onPreferenceClick repeats the
		// same checks to decide what a tap does.
		if (EDogApplication.getTtsResourceState() == EDogApplication.TTSRC_STATE_NO_RTS.intValue()) {

			downloadRcPreference.setSummary("您所在城市尚未开通此服务");
		} else if (!op.isFileExist("edog/", "Resource.irf")) {
			downloadRcPreference.setSummary("尚未下载激活");

		} else {
			downloadRcPreference.setSummary("已激活");
		}

		clearDrivingDataPreference = findPreference(getResources()
				.getText(R.string.key_clear_driving_data));
		clearDrivingDataPreference.setOnPreferenceClickListener(this);
		findPreference(getResources().getText(R.string.key_pingan_ad)).setOnPreferenceClickListener(this);

		soundThemePrefernece.setSummary(SettingUtils.getCurSoundThemeName());

		// autoCloseGPSTime is in seconds, with 0 meaning never; e.g. 1800 shows as 30 minutes.
		// Integer division drops the remainder, so 90 shows as 1.
		if (SettingUtils.autoCloseGPSTime == 0)
			autoCloseGPSPreference.setSummary("永不");
		else
			autoCloseGPSPreference.setSummary((SettingUtils.autoCloseGPSTime / 60)
					+ "分钟");

		// Read with default "500", so a fresh install shows the 500-metre text.
		String overspeed = settings.getString(
				this.getString(R.string.overspeed_settings), "500");
		// "0" is auto. A number becomes a distance text, e.g. "500" -> "提前500米提示".
		if (overspeed.compareTo("0") == 0)
			overSpeedPreference.setSummary("自动");
		else
			overSpeedPreference.setSummary("提前" + overspeed + "米提示");

		String other_camera = settings.getString(
				this.getString(R.string.other_settings), "300");
		if (other_camera.compareTo("0") == 0)
			otherCameraPreference.setSummary("自动");
		else
			otherCameraPreference.setSummary("提前" + other_camera + "米提示");

		settings.getString(this.getString(R.string.notifi_mode_type), "1");

		// getEntry gives the label of the currently stored value, or null when the value matches
		// no entry.
		typeHitingPreference.setSummary(typeHitingPreference.getEntry());

		overSpeedPreference.setOnPreferenceChangeListener(this);
		otherCameraPreference.setOnPreferenceChangeListener(this);
		multiSelectPreference.setOnPreferenceChangeListener(this);
		reliabilityPreference.setOnPreferenceChangeListener(this);
		typeHitingPreference.setOnPreferenceChangeListener(this);
		autoCloseGPSPreference.setOnPreferenceChangeListener(this);
		autoCloseScreenPreference.setOnPreferenceChangeListener(this);

		// Download Sound, Initialize Here...
		thread = DownloadSoundThread.curSoundDownloader();
		// The downloader is shared, so its callback is pointed at this activity's handler;
		// download results then reach mDownloadSoundHandler on the UI thread.
		thread.setmCallbackHandler(mDownloadSoundHandler);

		IntentFilter i = new IntentFilter();
		i.addAction("cn.velnovex.ACTION_LOGOUT");

		// Unregistered in onDestroy. The logout broadcast sent from the options menu also reaches
		// this receiver, which is the only one it takes.
		registerReceiver(intentReceiver, i, Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.options_menu, menu);

		return true;
	}

	/**
	 * Worker task that runs getSoundThemes; rebuilt on each tap of the theme entry.
	 */
	private Runnable viewSoundThemes;
	/**
	 * Shared sound downloader; the picker calls downloadSoundTheme on it for themes not yet on the
	 * device.
	 */
	private DownloadSoundThread thread = null;

	/**
	 * Runs on the GetThemesBackground thread. Builds a fresh list with the standard theme first,
	 * then appends the themes parsed from the server reply; on any exception the list keeps what
	 * was added so far, at least the standard theme. returnRes is posted in either case, so the
	 * progress dialog closes whether or not the request worked.
	 */
	private void getSoundThemes() {

		try {
			m_soundThemes = new ArrayList<SoundTheme>();

			SoundTheme t1 = new SoundTheme();
			t1.setSoundThemeName("标准提示音");
			t1.setSoundThemeStatus(SoundTheme.SOUND_THEME_EXIST);

			m_soundThemes.add(t1);

			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 30 * 1000); // 设置连接超时时间
			HttpConnectionParams.setSoTimeout(params, 30 * 1000); // 设置 请求超时时间
			HttpConnectionParams.setSocketBufferSize(params, 8192);

			// A non-empty WAP proxy host from settings routes the request through that host on
			// port 80.
			String cmwap = SettingUtils.getCMWapProxy();
			if (cmwap != null && cmwap.trim().length() > 0) {
				HttpHost proxy = new HttpHost(cmwap, 80);
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}

			DefaultHttpClient httpclient = new DefaultHttpClient(params);
			// Sends the login cookie when one exists, so the request carries the logged-in
			// session.
			if (SettingUtils.getLoginCookie() != null)
				httpclient.getCookieStore().addCookie(
						SettingUtils.getLoginCookie());

			HttpGet httpGet = new HttpGet(SettingUtils.getServiceAddr()
					+ request_url);
			HttpResponse httpResponse = httpclient.execute(httpGet);
			String json = EntityUtils.toString(httpResponse.getEntity(),
					HTTP.UTF_8);

			List<SoundTheme> newList = SettingUtils.ParseSoundThemeJson(json);

			m_soundThemes.addAll(newList);

			httpclient.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		runOnUiThread(returnRes);
	}

	/**
	 * Returns false in every case, so the framework's default handling of the click still runs.
	 */
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		String key = preference.getKey();
		if (key != null && key.equals("SelectSoundTheme")) {
			// The adapter keeps this first, empty list as its storage; returnRes later copies the
			// loaded themes into it with add, so adapter positions match m_soundThemes indices.
			m_soundThemes = new ArrayList<SoundTheme>();
			m_adapter = new SoundThemesAdapter(this, R.layout.sound_themes_row,
					m_soundThemes);

			viewSoundThemes = new Runnable() {
				public void run() {
					getSoundThemes();
				}
			};

			// Only warns when external storage is not mounted; loading goes on either way.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this, "请确认SD卡存在", Toast.LENGTH_LONG).show();
			}

			String soundsList = SettingUtils.getLastSoundThemesList();

			// returnRes sets the check flag after any load, so later taps reuse the stored JSON
			// from SettingUtils without a network request, provided a stored list exists.
			if (SettingUtils.isbCheckSoundThemesList() && soundsList != null) {

				m_soundThemes = new ArrayList<SoundTheme>();
				SoundTheme t1 = new SoundTheme();
				t1.setSoundThemeName("标准提示音");
				t1.setSoundThemeStatus(SoundTheme.SOUND_THEME_EXIST);

				m_soundThemes.add(t1);

				List<SoundTheme> newList = SettingUtils
						.ParseSoundThemeJson(SettingUtils.lastSoundThemesList);

				// A null parse result leaves only the standard theme.
				if (newList != null) {
					m_soundThemes.addAll(newList);
				}

				// Called from the UI thread here, so returnRes runs at once.
				runOnUiThread(returnRes);
			} else {
				// Otherwise the request runs off the UI thread while an indeterminate progress
				// dialog shows; returnRes dismisses it.
				Thread thread = new Thread(null, viewSoundThemes,
						"GetThemesBackground");
				thread.start();

				m_ProgressDialog = ProgressDialog.show(CameraPerferences.this,
						"", "正在更新列表...", true);
			}

		}

		return false;
	}

	/**
	 * Runs on the UI thread after a load. Copies the themes into the adapter, closes the progress
	 * dialog, marks the list as checked, and shows a single-choice dialog with the current theme
	 * preselected.
	 */
	private Runnable returnRes = new Runnable() {
		public void run() {
			if (m_soundThemes != null && m_soundThemes.size() > 0) {
				m_adapter.notifyDataSetChanged();

				for (int i = 0; i < m_soundThemes.size(); i++) {
					m_adapter.add(m_soundThemes.get(i));
				}
			}

			if (m_ProgressDialog != null)
				m_ProgressDialog.dismiss();
			SettingUtils.setCheckSoundThemesList(true);
			m_adapter.notifyDataSetChanged();

			AlertDialog.Builder builder = new AlertDialog.Builder(
					CameraPerferences.this);
			builder.setTitle("选择提示音");

			// Index of the first theme whose name equals the current theme name; e.g. with
			// [standard, A, B] and current B it stops at 2. With no match it ends at the list
			// size.
			int curSoundIndex = 0;

			for (SoundTheme soundTheme : m_soundThemes) {
				if (soundTheme.getSoundThemeName().compareTo(
						SettingUtils.getCurSoundThemeName()) == 0) {
					break;
				}
				curSoundIndex++;
			}

			builder.setSingleChoiceItems(m_adapter, curSoundIndex,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {

							SoundTheme curSound = m_soundThemes.get(item);

							// A theme already on the device takes effect at once: playback
							// switches to its directory, the name is saved and the summary
							// updated.
							if (curSound.getSoundThemeStatus() == SoundTheme.SOUND_THEME_EXIST) {
								PlayVoiceManager.getInstance(getApplicationContext())
										.switchPlayVoice(curSound.getDir());

								SettingUtils.setCurSoundThemeName(curSound
										.getSoundThemeName());
								SettingUtils.saveHitCameraTimes();

								soundThemePrefernece
										.setSummary(SettingUtils
												.getCurSoundThemeName());

								dialog.dismiss();
							} else {
								// A theme still to download goes to the shared downloader; the
								// switch happens later in mDownloadSoundHandler on DOWNLOAD_SUCC.
								Toast para = Toast.makeText(
										CameraPerferences.this, "语音设置将在下载完成后生效",
										Toast.LENGTH_LONG);
								para.show();
								dialog.dismiss();
								thread.downloadSoundTheme(curSound);

							}
						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							dialog.dismiss();
						}
					});

			builder.setCancelable(true);
			AlertDialog alert = builder.create();
			alert.show();
		}
	};

	protected void onResume() {
		super.onResume();

		// Analytics session tracking; the onResume and onPause calls are paired.
		MobclickAgent.onResume(this);

	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate and runs before super.onDestroy().
		unregisterReceiver(intentReceiver);
		super.onDestroy();
	}

	/**
	 * Updates the summary for the preference whose key matches and returns true, so every change
	 * is accepted and stored. Keys with no branch here, such as the camera type multi-select,
	 * reliability, auto screen-off and bad-review entries, are accepted with no summary change.
	 */
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		bPreferenceChanged = true;
		// 超速设置
		if (preference.getKey().equals(
				getString(R.string.overspeed_settings))) {
			String overspeed = (String) newValue;
			if (overspeed.compareTo("0") == 0)
				preference.setSummary("自动");
			else
				preference.setSummary("提前" + overspeed + "米提示");

		}
		else if (preference.getKey().equals(
				this.getString(R.string.other_settings))) {
			String other_camera = (String) newValue;
			if (other_camera.compareTo("0") == 0)
				preference.setSummary("自动");
			else
				preference.setSummary("提前" + other_camera + "米提示");

		}
		// 提示方式
		else if (preference.getKey().equals(
				getString(R.string.notifi_mode_type))) {
			// Stored values are 1-based positions in the entry list: "1" shows entries[0], "3"
			// shows entries[2].
			CharSequence[] entries = typeHitingPreference.getEntries();

			typeHitingPreference.setSummary(entries[Integer
					.parseInt((String) newValue) - 1]);

		}
		else if (preference.getKey().equals(getString(R.string.auto_close_gps)))

		{
			// Value in seconds: "0" shows never, "600" shows 10 minutes.
			if (Integer.parseInt((String) newValue) == 0)
				autoCloseGPSPreference.setSummary("永不");
			else
				autoCloseGPSPreference.setSummary((Integer
						.parseInt((String) newValue) / 60) + "分钟");
		} else if (preference.getKey().equals(getString(R.string.speed_limit))) {
			// The checkbox delivers a Boolean; the value list is enabled only while the limit is
			// on.
			speedLimitSetPreference.setEnabled((Boolean) newValue);
		} else if (preference.getKey().equals(
				getString(R.string.speed_limit_set))) {

			speedLimitSetPreference.setSummary(newValue + " km/h");
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		final int item_id = item.getItemId();

		switch (item_id) {
		case R.id.update: {
			// The check runs on UpdateThread. The progress dialog is cancelable, and any
			// dismissal, including the one done by the result runnables, calls abort; once the
			// request has returned, curGet is null and that abort does nothing.
			final UpdateThread update = new UpdateThread();

			update.start();

			updateDialog = ProgressDialog.show(this, "", "正在检查更新...", true, true);

			updateDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						public void onDismiss(DialogInterface dialog) {

							update.abort();
						}

					});
		}
			break;
		case R.id.feedback: {
			// Opens the feedback screen of the bundled feedback SDK.
			UMFeedbackService.openUmengFeedbackSDK(this);
		}
			break;
		case R.id.about: {
			ShowExitDialog.showAboutDialog(this);
		}
			break;
		// The broadcast is sent before LoginActivity starts. This activity's own receiver then sets
		// the logout flag and finishes it.
		case R.id.logout: {
			Intent logoutIntent = new Intent();
			logoutIntent.setAction("cn.velnovex.ACTION_LOGOUT");

			sendBroadcast(logoutIntent);

			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			this.startActivity(intent);

		}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Handles taps on the about, insurance calculator, resource download and clear-data entries;
	 * returns false so the default click handling still runs.
	 */
	public boolean onPreferenceClick(Preference preference) {
		if (preference.getKey().equals("about")) {
			ShowExitDialog.showAboutDialog(this);
		} else if (preference.getKey().equals(
				getResources().getText(R.string.key_pingan_ad))) {
			Intent intent = new Intent();
			intent.setClass(this, PingAnAdCalc.class);
			this.startActivity(intent);
		} else if (preference.getKey().equals(
				getResources().getText(R.string.download_rts))) {
			FileOperation op = new FileOperation();
			// Same three checks as the summary in onCreate: only a missing resource file in a
			// served city starts DownloadResourceSevice.
			if (EDogApplication.getTtsResourceState() == EDogApplication.TTSRC_STATE_NO_RTS.intValue()) {
				Toast.makeText(this, "您所在城市尚未开通此服务。", Toast.LENGTH_LONG)
						.show();
			} else if (!op.isFileExist("edog/", "Resource.irf")) {
				DownloadResourceSevice download = new DownloadResourceSevice();
				download.init(this);
				download.waitingAndDownload("");
			} else {
				Toast.makeText(this, "您已经开通此服务，无需再次下载。",
						Toast.LENGTH_LONG).show();
			}
		} else if (preference.getKey().equals(
				getResources().getText(R.string.key_clear_driving_data))) {

			// Data is cleared only from the positive button, after confirmation; the negative
			// button just closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage(R.string.alert_clear_data);
			builder.setTitle("提示");
			builder.setPositiveButton(R.string.alert_clear_data_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							EDogApplication.getDrivingIntance().clearData();
						}
					});

			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});

			AlertDialog alert = builder.create();

			alert.show();
		}
		return false;
	}

	/**
	 * Rows from R.layout.sound_row show the theme name with a status icon: a download icon for
	 * themes still to fetch, a voice icon for themes on the device.
	 */
	private class SoundThemesAdapter extends ArrayAdapter<SoundTheme> {

		private List<SoundTheme> items;

		public SoundThemesAdapter(Context context, int textViewResourceId,
				List<SoundTheme> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Reuses a recycled row when the list offers one; only a missing row is inflated.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.sound_row, null);
			}

			SoundTheme item = items.get(position);
			if (item != null)

			{
				TextView nameTxVw = (TextView) v
						.findViewById(R.id.sound_themes);

				v.setTag(item);

				nameTxVw.setText(item.getSoundThemeName());

				if (item.getSoundThemeStatus() == SoundTheme.SOUND_THEME_NEED_DOWNLOAD) {
					Drawable img = getResources().getDrawable(
							R.drawable.download);
					// setCompoundDrawables draws with the bounds already set on the drawable, so
					// the bounds are set first; they shrink the icon by 10 pixels in each
					// dimension.
					img.setBounds(0, 0, img.getIntrinsicWidth() - 10,
							img.getIntrinsicHeight() - 10);

					nameTxVw.setCompoundDrawables(img, null, null, null);
				} else if (item.getSoundThemeStatus() == SoundTheme.SOUND_THEME_EXIST) {
					Drawable img = getResources().getDrawable(R.drawable.voice);
					img.setBounds(0, 0, img.getIntrinsicWidth() - 10,
							img.getIntrinsicHeight() - 10);

					nameTxVw.setCompoundDrawables(img, null, null, null);
				}
			}
			return v;
		}
	}

	/**
	 * Created on the main thread along with the activity, so messages from the downloader are
	 * handled on the UI thread. On success it applies the theme the same way an existing-theme
	 * pick does in returnRes; on failure it only shows a toast.
	 */
	private Handler mDownloadSoundHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DownloadSoundThread.DOWNLOAD_SUCC:

				SoundTheme item = (SoundTheme) msg.obj;

				Toast para = Toast.makeText(CameraPerferences.this,
						"提示语音已设置为-" + item.getSoundThemeName(),
						Toast.LENGTH_LONG);

				para.show();
				PlayVoiceManager.getInstance(getApplicationContext()).switchPlayVoice(
						item.getDir());
				SettingUtils.setCurSoundThemeName(item.getSoundThemeName());
				SettingUtils.saveHitCameraTimes();
				break;
			case DownloadSoundThread.DOWNLOAD_FAILED:
				Toast msgdownload = Toast.makeText(CameraPerferences.this,
						"语音文件下载失败，请重试。", Toast.LENGTH_LONG);
				msgdownload.show();
				break;
			}
		}

	};

	/**
	 * Performs the version check off the UI thread; abort() is called from the progress dialog's
	 * dismiss listener.
	 */
	private class UpdateThread extends Thread {
		/**
		 * Holds the request only while execute is running, so abort() can cancel it from the UI
		 * thread; set to null once a response arrives.
		 */
		private HttpGet curGet = null;
		public void abort()
		{
			if(curGet!=null)
				curGet.abort();
		}
		
		public void run() {
			try {
				HttpParams http_params = new BasicHttpParams();

				HttpConnectionParams.setConnectionTimeout(http_params, 30000);
				HttpConnectionParams.setSoTimeout(http_params, 30000);
				HttpConnectionParams.setSocketBufferSize(http_params, 8192);

				String cmwap = SettingUtils.getCMWapProxy();
				if (cmwap != null && cmwap.trim().length() > 0) {
					HttpHost proxy = new HttpHost(cmwap, 80);
					http_params.setParameter(ConnRoutePNames.DEFAULT_PROXY,
							proxy);
				}

				DefaultHttpClient httpclient = new DefaultHttpClient(
						http_params);

				HttpGet httpGet = curGet= new HttpGet(
						SettingUtils.getServiceAddr() + update_url);
				HttpResponse httpResponse = httpclient.execute(httpGet);
				curGet = null;
				HttpEntity httpEntity = httpResponse.getEntity();

				String json = EntityUtils.toString(httpEntity);
				int newVersion = 0;

				// A reply without "ver" leaves newVersion at 0 and app_update_url unchanged;
				// against any positive installed version code that reports no update.
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.has("ver")) {
					newVersion = jsonObject.getInt("ver");
					app_update_url = jsonObject.getString("src");
				}

				// Compared with the installed package's versionCode; e.g. server 235 against
				// installed 230 posts showUpdate.
				int curVersion = CameraPerferences.this
						.getPackageManager()
						.getPackageInfo("cn.velnovex.edoglite", 0).versionCode;
				new_app_version = newVersion;

				// Posted through mUpdateVHandler, which is created with the activity, so the
				// dialogs run on the UI thread. An aborted or failed request ends in the catch, which
				// posts showUpdateFailed instead.
				if (newVersion > curVersion)
					mUpdateVHandler.post(showUpdate);
				else
					mUpdateVHandler.post(showNoUpdate);

				httpclient.getConnectionManager().shutdown();

			} catch (Exception ex) {
				ex.printStackTrace();
				mUpdateVHandler.post(showUpdateFailed);
			}
		};
	}

	/**
	 * Created with the activity on the main thread; UpdateThread posts its result runnables here.
	 */
	private Handler mUpdateVHandler = new Handler();

	/**
	 * Closes the progress dialog if it is still open and tells the user the installed version is
	 * current.
	 */
	private Runnable showNoUpdate = new Runnable() {

		public void run() {
			if (updateDialog != null) {

				updateDialog.dismiss();
				updateDialog = null;
			}

			AlertDialog.Builder dlg = new AlertDialog.Builder(
					CameraPerferences.this);
			dlg.setTitle("程序升级");
			dlg.setMessage("目前程序是最新的。");
			dlg.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			dlg.show();
		}
	};

	private Runnable showUpdateFailed = new Runnable() {

		public void run() {
			// A check the user cancelled has closed its dialog already and shows nothing.
			if (updateDialog != null && updateDialog.isShowing()) {
				updateDialog.dismiss();
				Toast.makeText(CameraPerferences.this, "检查更新失败，请检查网络!", Toast.LENGTH_LONG).show();
			}
			updateDialog = null;
		}
	};

	/**
	 * Offers the new version: confirming opens the service address plus the "src" path through a
	 * view intent, and the neutral button opens the version history link from SettingUtils.
	 */
	private Runnable showUpdate = new Runnable() {

		public void run() {

			if (updateDialog != null) {

				updateDialog.dismiss();
				updateDialog = null;
			}
			AlertDialog.Builder dlg = new AlertDialog.Builder(
					CameraPerferences.this);

			dlg.setTitle("程序升级");

			// Version codes are shown divided by 100, e.g. 235 gives "v2.35".
			String strAppText = "检测到有新版本(v" + ((float) new_app_version / 100.0f)
					+ ")，是否现在下载升级?";

			dlg.setMessage(strAppText);

			dlg.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent viewIntent = new Intent(
									"android.intent.action.VIEW", Uri
											.parse(SettingUtils
													.getServiceAddr()
													+ app_update_url));
							CameraPerferences.this.startActivity(viewIntent);

							dialog.dismiss();

						}
					}).setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}

					});

			dlg.setNeutralButton("更新履历", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					Intent viewIntent = new Intent(
							"android.intent.action.VIEW", Uri
									.parse(SettingUtils.version_history));
					CameraPerferences.this.startActivity(viewIntent);

					dialog.dismiss();

				}
			});

			dlg.show();

		}
	};

	/**
	 * Progress dialog of the running update check; each result runnable sets it to null once
	 * handled.
	 */
	private ProgressDialog updateDialog;
	/**
	 * Marks the application as logged out and closes this screen when the logout action arrives.
	 */
	private final BroadcastReceiver intentReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			EDogApplication.setLogout(true);
			finish();
		}
	};

}
