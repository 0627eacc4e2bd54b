/*
 * Shows speed-limit choices from 60 to 120 in steps of 10, plus an off row, and keeps AppSettings'
 * speedLimitSet and speedLimitEnabled in line with the row the user taps. A tap writes the chosen
 * speed, then updateSpeedSelection hides every check icon, shows the one for that speed and sets
 * the enabled flag. The flag is set true for any listed speed and false for 0. onCreate must bind
 * the views before the first updateSpeedSelection call, since that method touches every icon
 * field.
 */
package cn.velnovex.edog.function.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edoglite.R;

/**
 * 下の画像の意味は現在選択されているアイテムを表す
 */
public class SelectOverSpeedActivity extends BaseActivity implements
		View.OnClickListener {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayoutId(R.layout.fragment_select_over_speed);

		setupToolbar();

		bindViews();

		// When the limit is off, the stored speed is ignored and the off row is marked. When it is
		// on, a stored speed outside the listed values shows no icon and leaves the flag as it
		// was.
		if (AppSettings.getInstance().speedLimitEnabled) {
			updateSpeedSelection(AppSettings.getInstance().speedLimitSet);
		} else {
			updateSpeedSelection(0);
		}
				
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key closes the screen with the activity's animation, and the event is still
		// passed on to the superclass.
		case KeyEvent.KEYCODE_BACK:
			finishWithAnimation();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setupToolbar() {
		showLeftButton();
		setLeftButtonRes(R.string.string_back);
		setTitleText("超速提醒设置");
		setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnimation();
			}
		});
	}

	private RelativeLayout layout60;
	private RelativeLayout layout70;
	private RelativeLayout layout80;
	private RelativeLayout layout90;
	private RelativeLayout layout100;
	private RelativeLayout layout110;
	private RelativeLayout layout120;
	private RelativeLayout layoutClose;
	/**
	 * Looks up the eight rows and eight check icons by id and makes this activity the click
	 * listener for every row.
	 */
	private void bindViews() {
		layout60 = (RelativeLayout) findViewById(R.id.layout_speed_60);
		layout70 = (RelativeLayout) findViewById(R.id.layout_speed_70);
		layout80 = (RelativeLayout) findViewById(R.id.layout_speed_80);
		layout90 = (RelativeLayout) findViewById(R.id.layout_speed_90);
		layout100 = (RelativeLayout) findViewById(R.id.layout_speed_100);
		layout110 = (RelativeLayout) findViewById(R.id.layout_speed_110);
		layout120 = (RelativeLayout) findViewById(R.id.layout_speed_120);
		layoutClose = (RelativeLayout) findViewById(R.id.layout_close);
		layout60.setOnClickListener(this);
		layout70.setOnClickListener(this);
		layout80.setOnClickListener(this);
		layout90.setOnClickListener(this);
		layout100.setOnClickListener(this);
		layout110.setOnClickListener(this);
		layout120.setOnClickListener(this);
		layoutClose.setOnClickListener(this);
		
		icon60 = (ImageView ) findViewById(R.id.iv_speed_60);
		icon70 = (ImageView ) findViewById(R.id.iv_speed_70);
		icon80 = (ImageView ) findViewById(R.id.iv_speed_80);
		icon90 = (ImageView ) findViewById(R.id.iv_speed_90);
		icon100 = (ImageView ) findViewById(R.id.iv_speed_100);
		icon110 = (ImageView ) findViewById(R.id.iv_speed_110);
		icon120 = (ImageView ) findViewById(R.id.iv_speed_120);
		iconClose = (ImageView) findViewById(R.id.iv_close);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_speed_60:
			// Each speed case writes speedLimitSet before updateSpeedSelection sets the enabled
			// flag.
			AppSettings.getInstance().speedLimitSet = 60;
			updateSpeedSelection(60);
			break;
		case R.id.layout_speed_70:
			AppSettings.getInstance().speedLimitSet = 70;
			updateSpeedSelection(70);
			break;
		case R.id.layout_speed_80:
			AppSettings.getInstance().speedLimitSet = 80;
			updateSpeedSelection(80);
			break;
		case R.id.layout_speed_90:
			AppSettings.getInstance().speedLimitSet = 90;
			updateSpeedSelection(90);
			break;
		case R.id.layout_speed_100:
			AppSettings.getInstance().speedLimitSet = 100;
			updateSpeedSelection(100);
			break;
		case R.id.layout_speed_110:
			AppSettings.getInstance().speedLimitSet = 110;
			updateSpeedSelection(110);
			break;
		case R.id.layout_speed_120:
			AppSettings.getInstance().speedLimitSet = 120;
			updateSpeedSelection(120);
			break;
		// Turning the limit off clears only the flag; speedLimitSet keeps its last value.
		case R.id.layout_close:
			AppSettings.getInstance().speedLimitEnabled = false;
			updateSpeedSelection(0);
			break;
		}
	}
	private ImageView icon60;
	private ImageView icon70;
	private ImageView icon80;
	private ImageView icon90;
	private ImageView icon100;
	private ImageView icon110;
	private ImageView icon120;
	private ImageView iconClose;
	
	/**
	 * Hides every icon first, so at most one is visible afterwards. For example, 80 shows icon80
	 * and sets speedLimitEnabled true, while 0 shows the off icon and sets it false. Any other
	 * value leaves all icons hidden and the flag unchanged.
	 */
	private void updateSpeedSelection(int speed){
		icon60.setVisibility(View.INVISIBLE);
		icon70.setVisibility(View.INVISIBLE);
		icon80.setVisibility(View.INVISIBLE);
		icon90.setVisibility(View.INVISIBLE);
		icon100.setVisibility(View.INVISIBLE);
		icon110.setVisibility(View.INVISIBLE);
		icon120.setVisibility(View.INVISIBLE);
		iconClose.setVisibility(View.INVISIBLE);
		switch(speed){
			case 0:
				AppSettings.getInstance().speedLimitEnabled = false;
				iconClose.setVisibility(View.VISIBLE);
				break;
			case 60:
				AppSettings.getInstance().speedLimitEnabled = true;
				icon60.setVisibility(View.VISIBLE);
				break;
			case 70:
				AppSettings.getInstance().speedLimitEnabled = true;
				icon70.setVisibility(View.VISIBLE);
				break;
			case 80:
				AppSettings.getInstance().speedLimitEnabled = true;
				icon80.setVisibility(View.VISIBLE);
				break;
			case 90:
				AppSettings.getInstance().speedLimitEnabled = true;
				icon90.setVisibility(View.VISIBLE);
				break;
			case 100:
				AppSettings.getInstance().speedLimitEnabled = true;
				icon100.setVisibility(View.VISIBLE);
				break;
			case 110:
				AppSettings.getInstance().speedLimitEnabled = true;
				icon110.setVisibility(View.VISIBLE);
				break;
			case 120:
				AppSettings.getInstance().speedLimitEnabled = true;
				icon120.setVisibility(View.VISIBLE);
				break;
		}
	}

}
