/*
 * Runs the new-account form: two text cells for email and password, with cancel and register
 * buttons in the title bar. submitForm checks the inputs and calls ApiClient.register. onResult
 * then sees two completions in turn: first the register call, then the user info request it
 * starts. Failures close the progress dialog and show a message chosen by the error code.
 */
package cn.velnovex.edog.function.other;

import android.os.Bundle;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.velnovex.edog.cache.CacheStore;
import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.model.TableSection;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.network.ResultCallback;
import cn.velnovex.edog.utils.DialogManager;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.ToastUtil;
import cn.velnovex.edog.widget.TextFieldCell;
import cn.velnovex.edog.widget.UITableView;
import cn.velnovex.edog.widget.UITextField;
import cn.velnovex.edoglite.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页卡
 */
public class RegisterActivity extends BaseActivity implements ResultCallback {

	/*
	 * 表单视图
	 */
	private UITableView formTable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayoutId(R.layout.fragment_register);
		initTitleBar();
		initForm();
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		setTitleText("新建账户");
		showLeftButton();
		setLeftButtonRes(R.string.string_cancel);
		setLeftClickListener(new RegisterBackClickListener(this));
		showRightButton();
		getRightButton().setText(R.string.string_register);
		setRightClickListener(new RegisterSubmitClickListener(this));
	}

	/**
	 * 注册表格初始化
	 */
	public void initForm() {
		// The null check makes repeat calls do nothing once the form exists, so cells are never
		// added twice.
		if (formTable == null) {
			formTable = (UITableView) findViewById(R.id.edit_layout);
			TextFieldCell cell = new TextFieldCell(this, null,
					R.string.email);
			formTable.addViewCell(new TableSection(cell));
			// Cells are found by section index: 0 is email and 1 is password. submitForm and
			// onResult depend on this order.
			UITextField emailTextField = (UITextField) formTable
					.findCellView(0, R.id.input_text);
			emailTextField.setupListeners();
			emailTextField.setIcon(R.drawable.ic_email);

			cell = new TextFieldCell(this, null,
					R.string.password);
			formTable.addViewCell(new TableSection(cell));
			cell.setPwd(true);
			formTable.rebuild();
			UITextField pwdTextField = (UITextField) formTable.findCellView(1,
					R.id.input_text);
			pwdTextField.setupListeners();
			pwdTextField.setIcon(R.drawable.ic_pwd);
			// Only the password field gets the Done action, so pressing Done there submits the
			// form.
			pwdTextField.editText
					.setOnEditorActionListener(new RegisterEditorActionListener(
							this));
			MapUtils.focusEditText(emailTextField.editText);
		}
	}

	public void submitForm() {
		InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
		IBinder windowToken = getWindow().getDecorView().getWindowToken();
		imm.hideSoftInputFromWindow(windowToken, 2);
		UITextField emailTextField = (UITextField) formTable.findCellView(0,
				R.id.input_text);
		UITextField pwdTextField = (UITextField) formTable.findCellView(1,
				R.id.input_text);
		String email = emailTextField.editText.getText().toString().trim();
		// Both values are trimmed, so a field holding only spaces counts as empty.
		String password = pwdTextField.editText.getText().toString().trim();

		// Checks run in order: empty email, empty password, then format. Only the first failure is
		// shown; an empty email with an empty password reports only the email message.
		if (email.length() <= 0) {
			imm = (InputMethodManager) getSystemService("input_method");
			windowToken = getWindow().getDecorView().getWindowToken();
			imm.hideSoftInputFromWindow(windowToken, 2);
			DialogManager.showMessage(this, "提示", "电子邮件不能为空", 0);
		} else if (password.length() <= 0) {
			imm = (InputMethodManager) getSystemService("input_method");
			windowToken = getWindow().getDecorView().getWindowToken();
			imm.hideSoftInputFromWindow(windowToken, 2);
			DialogManager.showMessage(this, "提示", "密码不能为空", 0);
		} else if (!isValidEmail(email)) {
			imm = (InputMethodManager) getSystemService("input_method");
			windowToken = getWindow().getDecorView().getWindowToken();
			imm.hideSoftInputFromWindow(windowToken, 2);
			DialogManager.showMessage(this, "提示", "电子邮件格式错误", 0);
		} else {
			// The progress dialog stays up until onResult reaches the user info step or an error
			// callback dismisses it.
			ProgressDialogHelper.show(this, "注册中...");
			ApiClient.getInstance().register(email, password, this);
		}
	}

	/**
	 * Runs once for each finished request. After the register call, it makes the user's cache
	 * tables, sets the handshake token from the email field and asks for user info. When that
	 * user info request finishes, registration is reported done. A null method name takes the
	 * second path.
	 */
	@Override
	public void onResult(String apiMethod) {
		if ((apiMethod != null)
				&& (apiMethod.equalsIgnoreCase(ApiClient.userInfoUrl))) {
			ProgressDialogHelper.dismiss();
			ToastUtil.showToast("注册成功", Toast.LENGTH_LONG);
			finishWithAnimation();
		} else {
			// The email is read again from section 0 rather than kept from submitForm, so it is
			// the field's text at the time the result arrives.
			String email = ((UITextField) formTable.findCellView(0,
					R.id.input_text)).editText.getText().toString().trim();
			// the new user's cache tables, as a login makes them
			CacheStore cache = new CacheStore(this);
			// Both tables are keyed by ApiClient's user id turned into a string; an id of 42 gives
			// "42".
			cache.createUserInfoTable("" + ApiClient.getInstance().getUserId());
			cache.createCarlifeTable("" + ApiClient.getInstance().getUserId());
			ApiClient.getInstance().setHandshakeToken(email);
			// A later onResult carrying ApiClient.userInfoUrl takes the first branch and ends the
			// flow.
			ApiClient.getInstance().getUserInfo(this, this);
		}
	}

	@Override
	public void onErrorDetail(String method, String errDesc) {
		// Failures reported here, from either request, close the progress dialog and show one
		// fixed network message.
		ProgressDialogHelper.dismiss();
		DialogManager.showMessage(this, "注册失败", "连接失败,请检查网络", 0);
	}

	@Override
	public void onErrorCode(String method, String errDesc, int errCode) {
		ProgressDialogHelper.dismiss();
		// Codes 400 and 409 get their own texts; every other code, such as 500, falls to the
		// network message.
		switch (errCode) {
		case 400:
			DialogManager.showMessage(this, "注册失败", "邮箱或密码格式不正确", 0);
			break;
		case 409:
			DialogManager.showMessage(this, "注册失败", "注册失败", 0);
			break;
		default:
			DialogManager.showMessage(this, "注册失败", "连接失败,请检查网络", 0);
		}
	}

	/*
	 * 验证邮箱格式是否正确
	 */
	public boolean isValidEmail(String email) {
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	@Override
	public void onDestroy() {
		DialogManager.dismissDialog();
		super.onDestroy();
	}

}
