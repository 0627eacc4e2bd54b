/*
 * Lists selectable sound themes. onCreate starts a background thread that builds m_soundThemes
 * from one built-in entry plus the JSON array fetched from the service. It then posts returnRes to
 * the UI thread to copy that list into the adapter and close the progress dialog. Tapping a row's
 * button either sends DOWNLOAD_SUCC straight to chooseHandler for a theme already present, or
 * passes the theme to DownloadSoundThread after registering chooseHandler as its callback handler.
 * chooseHandler marks the theme present, switches PlayVoiceManager to its dir, stores its name and
 * redraws the rows.
 */
package cn.velnovex.edog;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnovex.data_service.DownloadSoundThread;
import cn.velnovex.data_service.PlayVoiceManager;
import cn.velnovex.edoglite.R;
import cn.velnovex.utils.SettingUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SoundThemesPage extends ListActivity implements View.OnClickListener {
	private SoundThemesAdapter m_adapter;
	/**
	 * Appended to the service address for the theme list request.
	 */
	private final String request_url = "/np.jsp";
	private ProgressDialog m_ProgressDialog = null;
	/**
	 * getSoundThemes assigns a new list on the worker thread, while the adapter keeps the list
	 * given in onCreate, so returnRes copies entries into the adapter's list instead of doubling
	 * them.
	 */
	private ArrayList<SoundTheme> m_soundThemes = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_soundThemes = new ArrayList<SoundTheme>();
		this.m_adapter = new SoundThemesAdapter(this, R.layout.sound_themes_row, m_soundThemes);
		
		setListAdapter(this.m_adapter);	
		// Started now, so that its thread takes requests by the time a theme is tapped.
		DownloadSoundThread.curSoundDownloader().setmCallbackHandler(chooseHandler);
	    viewSoundThemes=new Runnable(){
			@Override
			public void run() {
				getSoundThemes();
				
			}};
			// The fetch does network I/O and so runs on its own thread; returnRes is posted to the
			// UI thread and cannot run before onCreate returns, so m_ProgressDialog is already set
			// when it is dismissed.
			Thread thread=new Thread(null,viewSoundThemes,"GetThemesBackground");
			thread.start();			
			m_ProgressDialog = ProgressDialog.show(SoundThemesPage.this,
					"",
					"正在更新提示音...", true);			

	}

	private Runnable viewSoundThemes;
	private Runnable returnRes = new Runnable() {

		@Override
		public void run() {
			// Each fetched theme is added through the adapter into its own backing list; a null or
			// empty list adds nothing, but the dialog is still dismissed.
			if(m_soundThemes!=null && m_soundThemes.size()>0){
				m_adapter.notifyDataSetChanged();
				for(int i=0;i<m_soundThemes.size();++i)
				m_adapter.add(m_soundThemes.get(i));
			}
			m_ProgressDialog.dismiss();
			m_adapter.notifyDataSetChanged();
			
		}
	};

	private void getSoundThemes() {
		try {
			// The built-in theme is added before any request, so it stays first and remains listed
			// even when the fetch fails.
			m_soundThemes = new ArrayList<SoundTheme>();
			
            SoundTheme t1 = new SoundTheme();
            t1.setSoundThemeName("标准提示音");
            t1.setSoundThemeStatus(SoundTheme.SOUND_THEME_EXIST);
            m_soundThemes.add(t1);
			
			HttpParams params = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(params, 30000);
					
			// Set the default socket timeout (SO_TIMEOUT) 
			// in milliseconds which is the timeout for waiting for data.
			HttpConnectionParams.setSoTimeout(params, 30000);
					
		    HttpConnectionParams.setSocketBufferSize(params, 8192);				
			
			String cmwapProxy = SettingUtils.getCMWapProxy();
			if (cmwapProxy != null)
			if (cmwapProxy.trim().length() > 0) {
				   HttpHost proxy = new HttpHost(cmwapProxy,80);
				   params.setParameter(ConnRoutePNames.DEFAULT_PROXY,proxy);
			}
			
			DefaultHttpClient hc = new DefaultHttpClient(params);
			try {
                        
            // The login cookie kept by SettingUtils is sent when one exists, so the request goes
            // out in the same session.
            if (SettingUtils.getLoginCookie() != null)
		    	hc.getCookieStore().addCookie(SettingUtils.getLoginCookie()); //保存session
			HttpGet get = new HttpGet(SettingUtils.getServiceAddr() + request_url);
			HttpResponse hr = hc.execute(get); // 获得返回结果
			HttpEntity he = hr.getEntity();
			 String str =  EntityUtils.toString(he);
			JSONArray jsonObj = new JSONArray(str);
			int len = jsonObj.length();
			// Elements without a name are skipped; a named element missing src or size throws,
			// which ends the loop and leaves the themes parsed so far in the list.
			for (int i = 0; i < len; i++) {
				JSONObject json = (JSONObject)jsonObj.get(i);
				if (json.has("name")) {
					String name =  json.getString("name");
				    SoundTheme new_theme = new SoundTheme();
				    new_theme.setSoundThemeName(name);
				    new_theme.setSoundThemeStatus(SoundTheme.SOUND_THEME_NEED_DOWNLOAD);
				    new_theme.setDir(json.getString("src"));
				    new_theme.setSize(json.getInt("size"));
				    m_soundThemes.add(new_theme);
				}
			}
			// Kept for SettingUtils, which checks a chosen theme against this list.
			SettingUtils.setLastSoundThemesList(str);
			
			} finally {
            // Runs whether the request or the parsing succeeded or threw.
            hc.getConnectionManager().shutdown();	
			}

		} catch (Exception e) {
			// ignore the error and show the current list
			e.printStackTrace();
			
		}	
        // Reached after success and after any caught exception, so the progress dialog is
        // dismissed in both cases.
        runOnUiThread(returnRes);
	}

	/**
	 * Makes the theme in obj the current one, and stores the choice; a failed download changes
	 * nothing.
	 */
	private Handler chooseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != DownloadSoundThread.DOWNLOAD_SUCC)
				return;
			// onClick passes the tapped SoundTheme as msg.obj, and the cast relies on that.
			SoundTheme item = (SoundTheme) msg.obj;
			item.setSoundThemeStatus(SoundTheme.SOUND_THEME_EXIST);
			PlayVoiceManager.getInstance(getApplicationContext()).switchPlayVoice(item.getDir());
			SettingUtils.setCurSoundThemeName(item.getSoundThemeName());
			SettingUtils.saveHitCameraTimes();
			// Redraws the rows so the chosen theme's icon changes from the download image to the
			// check image.
			m_adapter.notifyDataSetChanged();
		}
	};

	/**
	 * A theme on storage is chosen at once, another one once DownloadSoundThread has fetched it.
	 */
	public void onClick(View v) {
		// The tag set in getView ties the button back to its SoundTheme.
		ImageButton btn = (ImageButton)v;
		
		SoundTheme item = (SoundTheme)btn.getTag();
		if (item.getSoundThemeStatus() == SoundTheme.SOUND_THEME_EXIST) {
			chooseHandler.obtainMessage(DownloadSoundThread.DOWNLOAD_SUCC, item).sendToTarget();
		} else {
			DownloadSoundThread.curSoundDownloader().setmCallbackHandler(chooseHandler);
			DownloadSoundThread.curSoundDownloader().downloadSoundTheme(item);
		}
	}
	private class SoundThemesAdapter extends ArrayAdapter<SoundTheme> {

		private List<SoundTheme> items;

		public SoundThemesAdapter(Context context, int textViewResourceId,
				List<SoundTheme> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused when convertView is given, so the tag, listener, icon and title are
			// set again for the current item.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.sound_themes_row, null);
			}
			SoundTheme item = items.get(position);
			if (item != null) {
			    ImageView img = (ImageView)v.findViewById(R.id.theme_img);
				TextView title = (TextView)v.findViewById(R.id.theme_title);
				ImageButton btn = (ImageButton)v.findViewById(R.id.btnThemeDetail);
				// Leaving the button unfocusable keeps it from taking focus away from the list
				// row.
				btn.setFocusable(false);
				btn.setTag(item);
				btn.setOnClickListener(SoundThemesPage.this);

				if (item.getSoundThemeStatus() == SoundTheme.SOUND_THEME_NEED_DOWNLOAD) {
					img.setBackgroundResource(R.drawable.download);
					img.setVisibility(View.VISIBLE);
				} else if (item.getSoundThemeStatus() == SoundTheme.SOUND_THEME_EXIST) {
					img.setBackgroundResource(R.drawable.btn_check_buttonless_on);
					img.setVisibility(View.VISIBLE);
				}				
				
				title.setText(item.getSoundThemeName());
			}
			return v;
		}		
	}
}
