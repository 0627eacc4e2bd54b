/*
 * Gives map screens the same title bar as the plain base screen, built on the map library's
 * MapActivity. onCreate sets the title bar layout and caches its title, both buttons and the
 * content container, and subclasses add content below the bar with setContentLayoutId or
 * setContentLayout. It also exposes both buttons and pads both button labels by text length.
 * Unlike the plain base, it does no cleanup on destroy.
 */
package cn.velnovex.edog.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velnovex.edoglite.R;

import com.amap.mapapi.map.MapActivity;

public class BaseMapActivity extends MapActivity {
	private View titleBar;
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private LinearLayout contentLayout;

	private View				contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must come before the lookups below, because they search this layout.
		setContentView(R.layout.title_bar);
		titleBar = findViewById(R.id.view_title_bar);	//标题栏
		titleText = (TextView) titleBar.findViewById(R.id.tv_title);
		leftButton = (Button) titleBar.findViewById(R.id.ibtn_left);
		rightButton = (Button) titleBar.findViewById(R.id.ibtn_right);
		contentLayout = (LinearLayout) findViewById(R.id.view_content);
	}

	public void setContentLayoutId(int layoutResId) {

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent the root's layout params are ignored, so fill-parent params are set
		// explicitly next.
		contentView = inflater.inflate(layoutResId, null);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contentView.setLayoutParams(params);
		if (contentLayout != null)
			contentLayout.addView(contentView);
	}

	public void setContentLayout(View layout) {
		if (contentLayout != null)
			contentLayout.addView(layout);
	}
	
	
	/**
	 * Lets subclasses change the left button directly, beyond the text and listener setters.
	 */
	public Button getLeftButton(){
		return leftButton;
	}
	
	public Button getRightButton(){
		return rightButton;
	}

	public void setTitleText(CharSequence titleStr) {
		if (titleText != null) {
			titleText.setText(titleStr);
		}
	}

	/**
	 * There is no null check here, so call it only after onCreate.
	 */
	public void setTitleResource(int resourceId) {
		titleText.setText(this.getString(resourceId));
	}
	
	public void showLeftButton(){
		if(leftButton != null)leftButton.setVisibility(View.VISIBLE);
	}

	public void setLeftButtonRes(int resourceId) {
		String textStr = this.getString(resourceId);
		// Both buttons follow the same rule: over two characters the padding is 5, otherwise 7, so
		// a three-character label gets 5.
		if (textStr.length() > 2)
			leftButton.setPadding(5, 0, 0, 0);
		else
			leftButton.setPadding(7, 0, 0, 0);
		leftButton.setText(textStr);
	}
	
	public void showRightButton(){
		if(rightButton != null)rightButton.setVisibility(View.VISIBLE);
	}

	public void setRightButtonRes(int resourceId) {
		String textStr = this.getString(resourceId);
		if (textStr.length() > 2)
			rightButton.setPadding(5, 0, 0, 0);
		else
			rightButton.setPadding(7, 0, 0, 0);
		rightButton.setText(textStr);
	}

	public void setLeftClickListener(OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}
	
	public void setRightClickListener(OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}

	public void finishWithAnimation() {
		finish();
		// Runs after finish so this close uses the given slide animations instead of the default.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	/**
	 * @param _intent
	 * @function 定义统一的页面跳转
	 */
	public void navigateTo(Intent _intent) {
		startActivity(_intent);
	}
}
