/*
 * Registers a new account: onClick checks the four form fields and the agreement box, stores the
 * username and password through SettingUtils, then runs PageTask with a GET to the service's
 * sign-up path carrying the URL-encoded fields as p1, p2 and p3. PageTask does the request off the
 * UI thread, keeps the first cookie as the login cookie, and reads the JSON reply's register
 * value. It reports the outcome only by sending a message code to mSignUpHandler. The handler runs
 * on the UI thread, closes the progress dialog held in the dialog field, and either finishes with
 * RESULT_OK or shows an error toast.
 */
package cn.velnovex.edog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.velnovex.edoglite.R;
import cn.velnovex.utils.SettingUtils;

import com.mobclick.android.MobclickAgent;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SignUpPage extends Activity implements View.OnClickListener {
	private EditText et_username;
	private EditText et_passwd;
	private EditText et_passwd2;
	private EditText et_email;
	private Button btnSignUp;
	
	private CheckBox bArgee;
	/**
	 * Message codes PageTask sends to mSignUpHandler; they can be case labels in its switch
	 * because they are final ints with constant initializers.
	 */
	public final int SIGN_UP_SUCC = 1;
	public final int SIGN_UP_ERROR = 2;
	public final int SIGN_UP_TIMEOUT = 3;
	public final int SIGN_UP_RETRY = 4;
	
	private int sign_up_time = 0;
	/**
	 * Null until the first submission starts a request, which is why the handler checks it before
	 * dismissing.
	 */
	private ProgressDialog dialog = null;
	/**
	 * Appended to SettingUtils.getServiceAddr(), with the encoded parameters following the '?'
	 * directly.
	 */
	private final String sign_up_url = "/ur.jsp?";
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	/**
	 * Resume and pause are passed on to MobclickAgent after the superclass call.
	 */
	protected void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_up);
		
		TextView agree  = (TextView)  findViewById(R.id.sign_up_agree);
		// The agreement text links to the service's agreement page; LinkMovementMethod is what
		// makes that link respond to taps.
		agree.setText(Html.fromHtml("我已阅读并同意: <a href=\"" + SettingUtils.getServiceAddr() + "/agreement.htm\">注册协议</a>"));
		agree.setMovementMethod(LinkMovementMethod.getInstance());
		
		et_username = (EditText) findViewById(R.id.sign_up_username);
		et_passwd   = (EditText) findViewById(R.id.sign_up_password);
		et_passwd2  = (EditText) findViewById(R.id.sign_up_confirm_pwd);
		et_email    = (EditText) findViewById(R.id.sign_up_email);
		
		bArgee      = (CheckBox) findViewById(R.id.sign_up_agree);
		btnSignUp   = (Button)   findViewById(R.id.btn_sign_up);
		
		btnSignUp.setOnClickListener(this);
	}

	public void onClick(View v) {
		// Checks run in order and stop at the first failure: empty fields, then username pattern
		// and length, then password match, then the agreement box; each failure shows a centered
		// long toast and sends nothing, and because values are trimmed, a field of only spaces
		// counts as empty.
		if (et_username.getText().toString().trim().length() == 0
				|| et_passwd.getText().toString().trim().length() == 0
				|| et_passwd2.getText().toString().trim().length() == 0
				|| et_email.getText().toString().trim().length() == 0) {
			
			Toast toast = Toast.makeText(SignUpPage.this, "用户名、密码和Email不能为空", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();			
		} else {
			String   username = et_username.getText().toString().trim();
			// Letters, digits, underscore and the CJK range 4e00 to 9fa5 are allowed and length is
			// counted in chars, so "abc_1" passes, "a b" fails the pattern, and 17 Chinese
			// characters fail the length limit.
			boolean  bValid = username.matches("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$");	
			if (bValid == false || username.length() > 16) {
				Toast toast = Toast.makeText(SignUpPage.this,
						"用户名只能用1-16位字母、数字、中文和下划线组合", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();					
				return ;
			}
			
			String passwd = et_passwd.getText().toString().trim();
			String passwd2 = et_passwd2.getText().toString().trim();
			// A compareTo result of zero means the two trimmed passwords are equal character by
			// character.
			if (passwd.compareTo(passwd2) != 0) {
				Toast toast = Toast.makeText(SignUpPage.this, "密码不一致",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			
			String email = et_email.getText().toString().trim();
			
			if (bArgee.isChecked() == false) {
				Toast toast = Toast.makeText(SignUpPage.this, "请阅读并同意注册协议，然后注册!",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;					
			} else {
                try {  	 		 		
       				PageTask task = new PageTask(SignUpPage.this);   
       				// Credentials are stored before the request is built, so SettingUtils holds
       				// them whether or not the sign-up succeeds.
       				SettingUtils.SetUserPwd(et_username.getText().toString().trim(),
       						et_passwd.getText().toString().trim());
       			    // Each value is URL-encoded as UTF-8, so an email "x+y@z" is sent as
       			    // p3=x%2By%40z.
       			    String params = "p1="
       						+ URLEncoder.encode(et_username.getText().toString()
       								.trim(), "utf-8") + "&p2="
       						+ URLEncoder.encode(et_passwd.getText().toString().trim(), "utf-8")
       						+ "&p3=" + URLEncoder.encode(email, "utf-8");
    					String url = SettingUtils.getServiceAddr() + sign_up_url
    							+ params;	 
    			    SettingUtils.setLoginURL(params);
       					
       				// execute is called from onClick on the UI thread; the dialog is indeterminate
       				// and cancelable, so the user can close it while the request goes on.
       				task.execute(url);
       				dialog = ProgressDialog.show(SignUpPage.this, "", "注册中，请等待...", true, true);
       				
       			} catch (Exception e) {
       				e.printStackTrace();
       			}
			}			
		}
	}
	
	// Need handler for callbacks to the UI thread
	private Handler mSignUpHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast toast;
			switch (msg.what) {
			case SIGN_UP_SUCC:			
				Intent login_intent = new Intent();
				// The result intent carries only the action string; the caller receives RESULT_OK.
				setResult(RESULT_OK, login_intent
						.setAction("SignUp Succ"));
				if (dialog != null) {
					dialog.dismiss();
				}
				finish();
				break;
			case SIGN_UP_ERROR:
				// The error toast is shown only when a dialog exists, which holds for every
				// request started from onClick.
				if (dialog != null) {
					dialog.dismiss();
					String error = "注册失败，此用户名已经存在!";
					toast = Toast.makeText(SignUpPage.this, error , Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;
			case SIGN_UP_TIMEOUT:
				if (dialog != null) {
					dialog.dismiss();
					String error = "注册失败，请检查网络!";
					toast = Toast.makeText(SignUpPage.this, error, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;
			case SIGN_UP_RETRY:
				// Rebuilds the query from the current field values and starts a new PageTask;
				// unlike onClick, the values are not URL-encoded and no progress dialog is opened.
				PageTask task = new PageTask(SignUpPage.this);
				String param = "p1="
					+ et_username.getText().toString().trim()
					+ "&p2="
					+ et_passwd.getText().toString().trim()
					+ "&p3="
					+ et_email.getText().toString().trim();
                String retry_sign_up_url = SettingUtils.getServiceAddr() + sign_up_url + param;	 
				task.execute(retry_sign_up_url);
				break;
			}			
		}	
	};
	
	
	class PageTask extends
	AsyncTask<String, Integer, String> {
		public PageTask(Context context) {
			
		}
		
		/**
		 * Runs on a worker thread; any exception, from a network failure to a non-JSON body or a
		 * non-integer register value, ends in SIGN_UP_TIMEOUT, and the null return means no result
		 * is passed on.
		 */
		protected String doInBackground(String... params) {
			HttpClient hc = null;
			try {
				HttpParams http_params = new BasicHttpParams();

				// 30000 ms to connect and 30000 ms waiting for data, so a stalled server leads to
				// the network error message after about 30 s.
				HttpConnectionParams.setConnectionTimeout(http_params, 30000);
						
				// Set the default socket timeout (SO_TIMEOUT) 
				// in milliseconds which is the timeout for waiting for data.
				HttpConnectionParams.setSoTimeout(http_params, 30000);
				
			    HttpConnectionParams.setSocketBufferSize(http_params, 8192);				

				// A non-blank proxy host from SettingUtils routes the request through that host on
				// port 80; null or blank means a direct connection.
				String cmwapProxy = SettingUtils.getCMWapProxy();
				if (cmwapProxy != null)
				if (cmwapProxy.trim().length() > 0) {
					HttpHost proxy = new HttpHost(cmwapProxy,80);
					http_params.setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
				}
				hc = new DefaultHttpClient(http_params);   //创建请求对象 
				
				String url = params[0];
				HttpGet get = new HttpGet(url);
				HttpResponse hr = hc.execute(get); //获得返回结果 
				
				HttpEntity he = hr.getEntity();
				String str = EntityUtils.toString(he);
				
		        // Only the first cookie in the store is kept as the login cookie.
		        List<Cookie> cookies = ((DefaultHttpClient) hc).getCookieStore().getCookies();
		        if (cookies.isEmpty()) {
		            System.out.println("None");
		        } else {
		        	SettingUtils.setLoginCookie(cookies.get(0));
		            for (int i = 0; i < cookies.size(); i++) {
		            }
		        }
		        // Shut down only after the body has been read into str, so parsing below needs no
		        // open connection.
		        hc.getConnectionManager().shutdown();	

				JSONObject jsonObject = null;
				jsonObject = new JSONObject(str);
				// A register value of 1 is success, any other value means the name is taken, and a
				// reply without the key is reported like a network failure.
				if (jsonObject.has("register")) {
					if (jsonObject.getInt("register") == 1) {
						mSignUpHandler.sendEmptyMessage(SIGN_UP_SUCC);
					} else {
						mSignUpHandler.sendEmptyMessage(SIGN_UP_ERROR);
					}
				} else {
					mSignUpHandler.sendEmptyMessage(SIGN_UP_TIMEOUT);
				}
			} catch (Exception e) {
				if (hc != null) {
					hc.getConnectionManager().shutdown();
				}
				mSignUpHandler.sendEmptyMessage(SIGN_UP_TIMEOUT);
				e.printStackTrace();
			}
			return null;
		}
	}

}
