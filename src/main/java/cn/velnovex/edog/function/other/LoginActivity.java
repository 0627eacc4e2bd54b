/*
 * Login screen with three ways in: email and password, QQ, and Sina Weibo through the SNS SDK.
 * Each path shows a progress dialog and calls ApiClient.login with this activity as the callback.
 * onResult handles two results: the login result, which creates per-user cache tables and requests
 * user info, and the user-info result, which closes the screen. Without stored social
 * authorization the SDK's OAuth flow runs instead, and onComplete replays the matching button
 * click after 200 ms.
 */
package cn.velnovex.edog.function.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.cache.CacheStore;
import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.network.ResultCallback;
import cn.velnovex.edog.utils.DialogManager;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.widget.KeyboardListenRelativeLayout;
import cn.velnovex.edoglite.R;

import com.umeng.api.exp.UMSNSException;
import com.umeng.api.sns.UMSnsService;
import com.umeng.api.sns.UMSnsService.OauthCallbackListener;
import com.umeng.api.sns.UMSnsService.SHARE_TO;

public class LoginActivity  extends BaseActivity  implements
		View.OnClickListener, ResultCallback,OauthCallbackListener {
	private KeyboardListenRelativeLayout keyboardLayout;
	private EditText emailEdit;
	private EditText passwordEdit;
	ScrollView scrollView;
	LinearLayout mainLayout;
	// user db helper to  store the user data
	private CacheStore userCache = null;
	
	// login button
	private Button sinaLoginButton = null;
	private Button qqLoginButton = null;
	
	@Override
	public void onCreate( Bundle savedInstanceState ){
		// 已登录则直接关闭
		if(ApiClient.getInstance().getLoginToken()!=null)
			finishWithAnimation();
		// finishWithAnimation above does not return from onCreate, so the layout and listeners are
		// still set up even when a token is present.
		super.onCreate( savedInstanceState );
		setContentLayoutId( R.layout.fragment_login );
		setupToolbar();
		setupListeners();
	}

	private void setupToolbar() {
		showLeftButton();
		setLeftButtonRes(R.string.string_back);
		setTitleResource(R.string.title_activity_user_login);
		setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnimation();
			}
		});
	}

	@Override
	protected void onResume(){
		// 已登录则直接关闭
		if(ApiClient.getInstance().getLoginToken()!=null)
			finishWithAnimation();
		super.onResume();
	}

	final void login(){
		// Both fields are trimmed, so text of spaces only counts as empty. The email is checked
		// first, and every branch hides the keyboard before it shows a dialog or starts the
		// request.
		final String email=emailEdit.getText().toString().trim();
		final String passwd=passwordEdit.getText().toString().trim();
		if (email.length() <= 0) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					getWindow().getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			DialogManager.showMessage(LoginActivity.this, "提示",
					"电子邮件不能为空", 0);
			
		} else if (passwd.length() <= 0) {
			InputMethodManager immm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			immm.hideSoftInputFromWindow(
					getWindow().getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			DialogManager.showMessage(LoginActivity.this, "提示", "密码不能为空",
					0);
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					getWindow().getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			ProgressDialogHelper.show(LoginActivity.this, "正在登录...");
			// The first argument is 1 on this email path; the QQ and Sina paths below pass 3 and
			// 2.
			ApiClient.getInstance().login(1, email, passwd,this);
		}
	}
	/**
	 * 设置监听器
	 */
	private void setupListeners() {
		// userCache is created here, and onResult later uses it to create the per-user tables.
		userCache = new CacheStore(this);
		TextView loginTextView = (TextView) findViewById(R.id.txt_register);
		// The register link is asked to take focus at start, which keeps focus off the edit fields
		// when it is focusable.
		loginTextView.requestFocus();
        sinaLoginButton = (Button) findViewById(R.id.btn_sina_weibo_login);
        qqLoginButton = (Button) findViewById(R.id.btn_qq_login);
        final TextView forgotTextView = (TextView) findViewById(R.id.txt_forgot_password);
        final Button btnLogin = (Button) findViewById(R.id.btn_login);

        forgotTextView.setOnClickListener(this);
        loginTextView.setOnClickListener(this);
        sinaLoginButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mainLayout = (LinearLayout) findViewById(R.id.layout_main);
        keyboardLayout = (KeyboardListenRelativeLayout) findViewById(R.id.keyboardRelativeLayout);

        // Only the keyboard showing acts: the scroll view then moves down by the main layout's
        // height.
        keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.OnKeyboardStateChangedListener() {
			@Override
			public void onKeyboardStateChanged(int state) {
				switch(state){
				case KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE:
					break;
				case KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW:
					scrollToView(scrollView, mainLayout);
					break;
				}
			}
		});
        emailEdit=(EditText)findViewById(R.id.et_email);
		passwordEdit=(EditText)findViewById(R.id.et_pwd);
		emailEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_ACTION_NEXT only moves the cursor to the end of the text. Returning false
				// lets the default handling, such as moving focus on, still run.
				if(actionId==EditorInfo.IME_ACTION_NEXT){
					int lastPos=emailEdit.getText().toString().length();
					emailEdit.setSelection(lastPos);
				}
				return false;
			}
		});
		passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch(actionId){
				// Done, search and go all submit the form, and next moves the cursor to the end.
				// Returning false keeps the default action as well.
				case EditorInfo.IME_ACTION_DONE: case EditorInfo.IME_ACTION_SEARCH:
				case EditorInfo.IME_ACTION_GO:
					login();
					break;
				case EditorInfo.IME_ACTION_NEXT:
					int lastPos=passwordEdit.getText().toString().length();
					passwordEdit.setSelection(lastPos);
				}
				return false;
			}
		});
	}
	
	/**
	 * 聚焦到某个view，防止键盘挡住
	 */
	public void scrollToView(final ScrollView scroll, final View child) {   
	    // Posting runs the scroll after the current message instead of inside the keyboard
	    // callback. ScrollView clamps scrollTo to its content range, so a y equal to the child's
	    // full height scrolls as far down as the content allows.
	    Handler handler = new Handler();   
	    handler.post(new Runnable() {    
	        public void run() {    
	            scroll.scrollTo(0, child.getHeight());    
	        }    
	    });    
	}

	@Override
	public void onClick( View v ){
		switch( v.getId() ){
		case R.id.txt_forgot_password:
			navigateTo(new Intent(this, ForgotPwdActivity.class));
			break;
		case R.id.btn_login:
			login();
			break;
		case R.id.btn_qq_login:
			// The nickname starts as a fixed label. If the SDK throws, that label is kept and no
			// handshake token is set. If the SDK returns null or empty, the token falls back to
			// authInfo, and login receives that null or empty nickname.
			String authInfo=UMSnsService.getUserAuthinfo(this, SHARE_TO.TENC);
			String nickName="车友";
			try {
				nickName=UMSnsService.getUserNickname(this, SHARE_TO.TENC);
				if(nickName!=null&&!"".equals(nickName)){
					ApiClient.getInstance().setHandshakeToken(nickName);
				}else{
					ApiClient.getInstance().setHandshakeToken(authInfo);
				}
			} catch (UMSNSException e) {
				e.printStackTrace();
			}
			// Stored authorization longer than one character after trimming logs in directly with
			// type 3. Otherwise QQ OAuth starts, and onComplete later clicks this button again.
			if(authInfo!=null&&authInfo.trim().length()>1){
				ProgressDialogHelper.show(LoginActivity.this, "正在登录...");
				ApiClient.getInstance().login(3, authInfo, nickName,this);
			}
			else{
				UMSnsService.oauthTenc(this, this);
			}
			break;
		case R.id.btn_sina_weibo_login:
			// This is the same flow as the QQ case, for Sina with login type 2.
			String authInfo1=UMSnsService.getUserAuthinfo(this, SHARE_TO.SINA);
			String nickName1="车友";
			try {
				nickName1=UMSnsService.getUserNickname(this, SHARE_TO.SINA);
				if(nickName1!=null&&!"".equals(nickName1)){
					ApiClient.getInstance().setHandshakeToken(nickName1);
				}else{
					ApiClient.getInstance().setHandshakeToken(authInfo1);
				}
			} catch (UMSNSException e) {
				e.printStackTrace();
			}
			if(authInfo1!=null&&authInfo1.trim().length()>1){
				ProgressDialogHelper.show(LoginActivity.this, "正在登录...");
				ApiClient.getInstance().login(2, authInfo1, nickName1,this);
			}
			else{
				UMSnsService.oauthSina(this, this);
			}
			break;
		case R.id.txt_register:
			navigateTo(new Intent(this, RegisterActivity.class));
			break;
		}
	}

	@Override
	public void onResult(String data) {
		// The user-info result is told apart from the login result by comparing data with
		// ApiClient.userInfoUrl, ignoring case. Anything else, including null, is treated as the
		// login result.
		if(data!=null&&data.equalsIgnoreCase(ApiClient.userInfoUrl)){
			ProgressDialogHelper.dismiss();
			// routeReady is cleared before the message is sent, so one flag set sends at most one
			// message. The message is delivered 500 ms later, and only when a main handler exists.
			if(MapUtils.routeReady){
				MapUtils.routeReady = false;
				Message message=new Message();
				message.what=134217730;
				if(App.messageCenter.getMainHandler()!=null)
					App.messageCenter.getMainHandler().sendMessageDelayed(message, 500);
			}
			finishWithAnimation();
		}else{
			// Tables are named by user id, so user 42 gets userinfo_42 and carlife_42, each
			// created only if missing. The progress dialog stays up until the user-info result
			// arrives.
			String userTable = "userinfo_" + ApiClient.getInstance().getUserId();
			if (!userCache.tableExists(userTable)) {
				userCache.createUserInfoTable("" + ApiClient.getInstance().getUserId());
			}
			
			String carlifeTable = "carlife_" + ApiClient.getInstance().getUserId();
			if (!userCache.tableExists(carlifeTable)) {
				userCache.createCarlifeTable("" + ApiClient.getInstance().getUserId());
			}
			ApiClient.getInstance().getUserInfo(this, this);
			ApiClient.getInstance().fetchUserInfo(this);
		}
	}

	@Override
	public void onErrorDetail(String method, String errDesc) {
		ProgressDialogHelper.dismiss();
		DialogManager.showMessage(LoginActivity.this, "登录失败", "连接失败,请检查网络",
				0);
	}

	@Override
	public void onErrorCode(String method, String errDesc, int errCode) {
		ProgressDialogHelper.dismiss();
		switch (errCode) {
		// 400 and any unlisted code show the same generic failure text; 404 reports an unknown
		// user and 401 a wrong password.
		case 400:
			DialogManager.showMessage(LoginActivity.this, "登录失败", "登录失败",
					0);
			break;
		case 404:
			DialogManager.showMessage(LoginActivity.this, "登录失败", "用户不存在",
					0);
			break;
		case 401:
			DialogManager.showMessage(LoginActivity.this, "登录失败", "密码错误",
					0);
			break;
		default:
			DialogManager.showMessage(LoginActivity.this, "登录失败", "登录失败",
					0);
			break;
		}
	}
	
	UMSnsService.SHARE_TO shareTarget=null;
	Bundle oauthData=null;
	@Override
	public void onComplete( Bundle complete_bundle,SHARE_TO platform ){
		// The bundle and platform are kept in fields for oauthRunnable, which runs 200 ms later on
		// this activity's handler.
		oauthData = complete_bundle;
		shareTarget = platform;
		handler.postDelayed(oauthRunnable, 200);
	}
	
	/**
	 * An OAuth error is ignored: no dialog is shown and no retry is made.
	 */
	@Override
	public void onError( UMSNSException UMSNSException_out,SHARE_TO platform ){
		
	}

	/**
	 * The callback handles nothing; the handler is used only to post oauthRunnable with a delay.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	});

	// 授权完成后重新走对应平台的登录流程
	private Runnable oauthRunnable = new Runnable() {
		@Override
		public void run() {
			// Both fields must be set. The matching button click then reruns that platform's login
			// path, which reads the stored authorization again.
			if (oauthData != null&&shareTarget!=null) {
				if(shareTarget== SHARE_TO.SINA){
					onClick(sinaLoginButton);
				}else if(shareTarget== SHARE_TO.TENC){
					onClick(qqLoginButton);
				}
			}
		}
	};
	
	@Override
	public void onDestroy() {
		// Any open dialog is dismissed before the base teardown runs.
		DialogManager.dismissDialog();
		super.onDestroy();
	}
	
}
