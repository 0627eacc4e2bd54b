/*
 * Password recovery screen. The email field's editor action and the reset button both call
 * resetPassword, which checks the address locally and, if it passes, sends a recovery request with
 * this activity as the ResultCallback. onResult, onErrorDetail and onErrorCode each dismiss the
 * progress dialog that resetPassword showed.
 */
package cn.velnovex.edog.function.other;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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

public class ForgotPwdActivity extends BaseActivity implements ResultCallback {

	private UITableView tableView;
	private Button resetButton;

	UITextField emailField;

	/**
	 * 初始化activity
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setupTable and findViewById look up views in it.
		setContentLayoutId(R.layout.fragment_forgot_pwd);
		setupTable();
		resetButton = (Button) findViewById(R.id.btn_reset);
		resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// emailField is read when the button is clicked, not when the listener is created,
				// so the current text is sent.
				resetPassword(emailField.getValue());
			}
		});
		setupToolbar();
	}

	private void setupToolbar() {
		setTitleResource(R.string.title_activity_forgot_pwd);
		showLeftButton();
		setLeftButtonRes(R.string.string_back);
		setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnimation();
			}
		});
	}

	/**
	 * 配置table
	 */
	private void setupTable() {
		// 判断是否setup过
		if (tableView == null) {
			// 初始化
			tableView = (UITableView) findViewById(R.id.edit_layout);
			// 某行cell
			TextFieldCell someCell = new TextFieldCell(this, null,
					R.string.email);
			// 该section设置纯cell
			tableView.addViewCell(new TableSection(someCell));
			// 取得cell view
			emailField = (UITextField) tableView.findCellView(0, R.id.input_text);
			// The cell is looked up in section 0, the only section added above, and its listeners
			// and icon are set before rebuild.
			emailField.setupListeners();
			emailField.setIcon(R.drawable.ic_email);
			tableView.rebuild();
			
			// An editor action submits, the same as the reset button; for a hardware key only the
			// key down does. Returning false leaves the action unconsumed, so default handling still runs.
			emailField.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
						resetPassword(emailField.getValue());
					}
					return false;
				}
			});
			MapUtils.focusEditText(emailField.editText);
		}
	}

	public void resetPassword(String email) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before any dialog or request.
		imm.hideSoftInputFromWindow(
				getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// Only the exact empty string takes this branch. Text of spaces only goes on to the
		// pattern, which rejects it.
		if ("".equals(email)) {
			InputMethodManager immm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			immm.hideSoftInputFromWindow(
					getWindow().getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			DialogManager.showMessage(ForgotPwdActivity.this, "提示", "电子邮件不能为空",
					0);
		} else if (!isValidEmail(email)) {
			InputMethodManager immm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			immm.hideSoftInputFromWindow(
					getWindow().getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			DialogManager.showMessage(ForgotPwdActivity.this, "提示",
					"Email格式错误", 0);
		} else {
			ProgressDialogHelper.show(ForgotPwdActivity.this, "重置密码中...");
			// Because this is the ResultCallback, the outcome arrives in onResult or in one of the
			// two error methods.
			ApiClient.getInstance().recoverPassword(email, this);
		}
	}

	/**
	 * 忘记密码邮件发送完毕
	 */
	@Override
	public void onResult(String data) {
		// The returned data is not read: any success shows the sent message as a long toast and
		// closes the screen.
		ProgressDialogHelper.dismiss();
		ToastUtil.showToast("重置密码链接已发送到你的邮箱，请查收",Toast.LENGTH_LONG);
		finishWithAnimation();
	}

	/**
	 * 请求失败
	 */
	@Override
	public void onErrorDetail(String method, String errDesc) {
		ProgressDialogHelper.dismiss();
		DialogManager.showMessage(ForgotPwdActivity.this, "提示", "网络异常",
				0);
	}

	/**
	 * 请求错误，返回相应错误码
	 */
	@Override
	public void onErrorCode(String method, String errDesc, int errCode) {
		ProgressDialogHelper.dismiss();
		switch (errCode) {
		case 404:
			DialogManager.showMessage(ForgotPwdActivity.this, "提示", "该邮箱未注册",
					0);
			break;
		// 401 shows the same sent text as a success, but in a dialog, and the screen stays open.
		case 401:
			DialogManager.showMessage(ForgotPwdActivity.this, "提示",
					"重置密码链接已发送到你的邮箱，请查收", 0);
			break;
		default:
			DialogManager.showMessage(ForgotPwdActivity.this, "提示",
					"无法完成你的请求，请稍候再试", 0);
			break;
		}
	}

	/**
	 * 判断邮箱是否合法
	 */
	public boolean isValidEmail(String email) {
		String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";  

		// The pattern is compiled again on every call.
		Pattern regex = Pattern.compile(check);

		Matcher matcher = regex.matcher(email);

		return matcher.matches();

	}

	@Override
	public void onDestroy() {
		// Any open dialog is dismissed before the base teardown runs.
		DialogManager.dismissDialog();
		super.onDestroy();
	}

}
