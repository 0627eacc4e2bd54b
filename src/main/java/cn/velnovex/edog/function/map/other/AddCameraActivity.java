/*
 * Screen for reporting a camera at the current location: each type button maps to a numeric code
 * passed to the static addCamera, which builds a request string and a CameraPoint from
 * EdogFragment.currentLocation. Unless a similar point of the same type is already nearby, the
 * string is posted to MessageDispatcher's handler. Whenever onClick runs, it ends by closing the
 * screen with finishWithAnimation. When the views are set up, a CircleProgress countdown of 9 is
 * started with AddCameraFinishListener attached, and the send button gets
 * AddCameraCancelClickListener.
 */
package cn.velnovex.edog.function.map.other;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.message.MessageDispatcher;
import cn.velnovex.edog.model.CameraPoint;
import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edog.widget.CircleProgress;
import cn.velnovex.edoglite.R;

/**
 * 添加电子眼
 */
public class AddCameraActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton redButton; // 闯红灯
	private ImageButton otherButton; // 其他摄像头
	private ImageButton moveableButton; // 移动摄像头
	private ImageButton speed40Button; // 限速40
	private ImageButton speed50Button; // 限速50
	private ImageButton speed60Button; // 限速60
	private ImageButton speed70Button; // 限速70
	private ImageButton speed80Button; // 限速80
	private ImageButton speed90Button; // 限速90
	private ImageButton speed100Button; // 限速100
	private ImageButton speed110Button; // 限速110
	private ImageButton speed120Button; // 限速120
	/**
	 * Countdown widget; initViews attaches its listener and starts it with a value of 9.
	 */
	private CircleProgress progressCircle;
	private Button sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initToolbar and initViews run only after the layout is set, since initViews looks up
		// every view by id in it.
		setContentLayoutId(R.layout.fragment_add_camera);

		initToolbar();
		initViews();
	}

	private void initToolbar() {
		showLeftButton();
		setLeftButtonRes(R.string.app_back);
		setLeftButtonRes(R.string.string_back);
		setTitleText("请选择类型");
		this.setLeftClickListener(new CameraClickListener(this)); // 返回按钮
	}

	/**
	 * 实现返回的动画效果
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The event is still passed to super afterwards, so the back key also gets the default
		// handling after finishWithAnimation starts.
		case KeyEvent.KEYCODE_BACK:
			finishWithAnimation();
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void initViews() {
		redButton = (ImageButton) findViewById(R.id.btn_camera_red);
		otherButton = (ImageButton) findViewById(R.id.btn_camera_other);
		moveableButton = (ImageButton) findViewById(R.id.btn_camera_moveable);
		speed40Button = (ImageButton) findViewById(R.id.btn_camera_40);
		speed50Button = (ImageButton) findViewById(R.id.btn_camera_50);
		speed60Button = (ImageButton) findViewById(R.id.btn_camera_60);
		speed70Button = (ImageButton) findViewById(R.id.btn_camera_70);
		speed80Button = (ImageButton) findViewById(R.id.btn_camera_80);
		speed90Button = (ImageButton) findViewById(R.id.btn_camera_90);
		speed100Button = (ImageButton) findViewById(R.id.btn_camera_100);
		speed110Button = (ImageButton) findViewById(R.id.btn_camera_110);
		speed120Button = (ImageButton) findViewById(R.id.btn_camera_120);

		redButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);
		moveableButton.setOnClickListener(this);
		speed40Button.setOnClickListener(this);
		speed50Button.setOnClickListener(this);
		speed60Button.setOnClickListener(this);
		speed70Button.setOnClickListener(this);
		speed80Button.setOnClickListener(this);
		speed90Button.setOnClickListener(this);
		speed100Button.setOnClickListener(this);
		speed110Button.setOnClickListener(this);
		speed120Button.setOnClickListener(this);
		
		// The button with id button_calife_mood_sendmsg is wired to AddCameraCancelClickListener
		// below, not to onClick.
		sendButton = (Button) findViewById(R.id.button_calife_mood_sendmsg);
		progressCircle = (CircleProgress) findViewById(R.id.circleProgress);
		progressCircle.setCircleProgressListenter(new AddCameraFinishListener(this));
		// Started only after the listener is attached, so the listener is in place for the whole
		// countdown.
		progressCircle.startCountdown(9);
		
		sendButton.setOnClickListener(new AddCameraCancelClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Button codes: red 0, other 1, moveable 2, and the speed buttons 40 to 120 map to 6 to 14
		// in steps of 10, e.g. 70 gives 6 + (70 - 40) / 10 = 9. addCamera also handles codes 3, 4,
		// 5, 15 and 16, but no button here sends them.
		switch (v.getId()) {
		case R.id.btn_camera_red:
			addCamera(0);
			break;
		case R.id.btn_camera_other:
			addCamera(1);
			break;
		case R.id.btn_camera_moveable:
			addCamera(2);
			break;
		case R.id.btn_camera_40:
			addCamera(6);
			break;
		case R.id.btn_camera_50:
			addCamera(7);
			break;
		case R.id.btn_camera_60:
			addCamera(8);
			break;
		case R.id.btn_camera_70:
			addCamera(9);
			break;
		case R.id.btn_camera_80:
			addCamera(10);
			break;
		case R.id.btn_camera_90:
			addCamera(11);
			break;
		case R.id.btn_camera_100:
			addCamera(12);
			break;
		case R.id.btn_camera_110:
			addCamera(13);
			break;
		case R.id.btn_camera_120:
			addCamera(14);
			break;
		default:
			break;
		}

		// Runs after every click, so the screen closes whether addCamera sent a request, found no
		// location or rejected a duplicate.
		finishWithAnimation();
	}

	/**
	 * Needs EdogFragment.currentLocation. Without it, it only logs and sends nothing.
	 */
	public static void addCamera(int type) {
		if (EdogFragment.currentLocation == null) {
			Logger.logMessage("定位后再添加。");
			return;
		}

		// The request is built as latitude&longitude&category&direction&speed.
		String request = "";
		
		CameraPoint camera_point = new CameraPoint();
		
		// Coordinates go into the request as degrees times 100000, truncated toward zero by the
		// int cast, e.g. latitude 39.5 gives 3950000, while the CameraPoint stores degrees times
		// 1000000.
		request = request
				+ ((int) (EdogFragment.currentLocation.getLatitude() * 100000));
		request = request
				+ "&"
				+ ((int) (EdogFragment.currentLocation.getLongitude() * 100000));
		
		camera_point.latitude = (int) (EdogFragment.currentLocation.getLatitude()*1000000);
		camera_point.longitude = (int) (EdogFragment.currentLocation.getLongitude()*1000000);

		// The cast drops the fraction, so a bearing of 44.9 becomes 44 and falls in the north
		// band.
		int HeadingDegrees = (int) EdogFragment.currentLocation.getBearing();

		int direction = 0x0;

		// 方向: 1 北, 2 东, 4 南, 8 西
		if (HeadingDegrees >= 315 || HeadingDegrees < 45) {
			direction = 0x1;
		} else if (HeadingDegrees >= 45 && HeadingDegrees < 135) {
			direction = 0x2;
		} else if (HeadingDegrees >= 135 && HeadingDegrees < 225) {
			direction = 0x4;
		} else {
			// Reached for headings from 225 up to 314, e.g. 270 gives 8.
			direction = 0x8;
		}
		
		camera_point.direction = direction;
		// Each case appends category, direction and speed and sets the same category as
		// camera_point.type along with the speed. Codes 0 to 5 give categories 2 to 7 at speed 60,
		// codes 6 to 14 give category 1 at 40 to 120, and codes 15 and 16 give categories 8 and 9
		// at 40. Example: code 9 at 39.5, 116.5 with heading 100 gives "3950000&11650000&1&2&70".
		// A code outside 0 to 16 matches no case, so the request keeps only the two coordinates
		// and this method sets no type or speed on the point.
		switch (type) {
		case 0x0:
			request = request + "&2";
			request = request + "&" + direction;
			request = request + "&" + "60";
			camera_point.type = 0x2;
			camera_point.speed = 60;
			break;
		case 0x1:
			request = request + "&3";
			request = request + "&" + direction;
			request = request + "&" + "60";
			camera_point.type = 0x3;
			camera_point.speed = 60;
			break;
		case 0x2:
			request = request + "&4";
			request = request + "&" + direction;
			request = request + "&" + "60";
			camera_point.type = 0x4;
			camera_point.speed = 60;
			break;
		case 0x3:
			request = request + "&5";
			request = request + "&" + direction;
			request = request + "&" + "60";
			camera_point.type = 0x5;
			camera_point.speed = 60;
			break;
		case 0x4:
			request = request + "&6";
			request = request + "&" + direction;
			request = request + "&" + "60";
			camera_point.type = 0x6;
			camera_point.speed = 60;
			break;
		case 0x5:
			request = request + "&7";
			request = request + "&" + direction;
			request = request + "&" + "60";
			camera_point.type = 0x7;
			camera_point.speed = 60;
			break;
		case 0x6:
			request = request + "&1";
			request = request + "&" + direction;
			request = request + "&" + "40";
			camera_point.type = 0x1;
			camera_point.speed = 40;
			break;
		case 0x7:
			request = request + "&1";
			request = request + "&" + direction;
			request = request + "&" + "50";
			camera_point.type = 0x1;
			camera_point.speed = 50;
			break;
		case 0x8:
			request = request + "&1";
			request = request + "&" + direction;
			request = request + "&" + "60";
			camera_point.type = 0x1;
			camera_point.speed = 60;
			break;
		case 0x9:
			request = request + "&1";
			request = request + "&" + direction;
			request = request + "&" + "70";
			camera_point.type = 0x1;
			camera_point.speed = 70;
			break;
		case 0xa:
			request = request + "&1";
			request = request + "&" + direction;
			request = request + "&" + "80";
			camera_point.type = 0x1;
			camera_point.speed = 80;
			break;
		case 0xb:
			request = request + "&1";
			request = request + "&" + direction;
			request = request + "&" + "90";
			camera_point.type = 0x1;
			camera_point.speed = 90;
			break;
		case 0xc:
			request = request + "&1";
			request = request + "&" + direction;
			request = request + "&" + "100";
			camera_point.type = 0x1;
			camera_point.speed = 100;
			break;
		case 0xd:
			request = request + "&1";
			request = request + "&" + direction;
			request = request + "&" + "110";
			camera_point.type = 0x1;
			camera_point.speed = 110;
			break;
		case 0xe:
			request = request + "&1";
			request = request + "&" + direction;
			request = request + "&" + "120";
			camera_point.type = 0x1;
			camera_point.speed = 120;
			break;
		case 0xf:
			request = request + "&8";
			request = request + "&" + direction;
			request = request + "&" + "40";
			camera_point.type = 0x8;
			camera_point.speed = 40;
			break;
		case 0x10:
			request = request + "&9";
			request = request + "&" + direction;
			request = request + "&" + "40";
			camera_point.type = 0x9;
			camera_point.speed = 40;
			break;
		}
		
		// A similar point nearby is not registered again.
		if(EdogFragment.pointChecker.hasSimilarPoint(EdogFragment.currentLocation, camera_point.type)){
			// App.context is used for the toast because addCamera is static and has no activity
			// instance; the check compares only the type, so all nine speed codes count as type 1.
			Toast.makeText(App.context, "附近已有相似点，请不要重复注册!", Toast.LENGTH_LONG).show();
			return;
		}

		// Only the request string travels in obj; the handler that MessageDispatcher returns
		// receives it under what code 4098.
		Message message = new Message();
		message.what = 4098;
		message.obj = request;
		Logger.logMessage("AddCamera Fragment : " + request);
		MessageDispatcher.getHandler().sendMessage(message);
	}

}
