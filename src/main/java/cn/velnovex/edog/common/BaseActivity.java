/*
 * Builds every screen from a shared title-bar layout. onCreate inflates it and caches the title
 * text, both buttons and the content container, and subclasses then add their own views under the
 * bar with setContentLayoutId or setContentLayout. The title and button setters act on those
 * cached views, so they need super.onCreate to have run first. On destroy it stops the shared
 * image loader unless state was saved, and closes any dialog the dialog manager reports as
 * showing.
 */
package cn.velnovex.edog.common;

import android.app.Activity;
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

import cn.velnovex.edog.utils.DialogManager;
import cn.velnovex.edoglite.R;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends Activity{
	private View titleBar;
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private LinearLayout contentLayout;

	private View				contentView;
	private boolean				instanceSaved			= false;
	/**
	 * A shared singleton loader, exposed so subclasses can load images.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This layout holds the content container too, so the lookups below find nothing until it
		// is set.
		setContentView(R.layout.title_bar);
		titleBar = findViewById(R.id.view_title_bar);
		titleText = (TextView) titleBar.findViewById(R.id.tv_title);
		leftButton = (Button) titleBar.findViewById(R.id.ibtn_left);
		rightButton = (Button) titleBar.findViewById(R.id.ibtn_right);
		contentLayout = (LinearLayout) findViewById(R.id.view_content);
	}	
	
	public void setContentLayoutId(int layoutResId) {

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated with no parent, so the root's own layout params are dropped; the
		// next lines give it fill-parent params in both directions.
		contentView = inflater.inflate(layoutResId, null);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contentView.setLayoutParams(params);
		// The view is attached only when onCreate found the container; otherwise it is kept in
		// contentView but never shown.
		if (contentLayout != null)
			contentLayout.addView(contentView);
	}

	public void setContentLayout(View layout) {
		if (contentLayout != null)
			contentLayout.addView(layout);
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
	 * Unlike setTitleText this has no null check, so it needs onCreate to have run.
	 */
	public void setTitleResource(int resourceId) {
		titleText.setText(this.getString(resourceId));
	}


	public void setLeftButtonRes(int resourceId) {
		String textStr = this.getString(resourceId);
		// Texts longer than two characters get the smaller left padding: a four-character label
		// gets 5 and a two-character label gets 10.
		if (textStr.length() > 2)
			leftButton.setPadding(5, 0, 0, 0);
		else
			leftButton.setPadding(10, 0, 0, 0);
		leftButton.setText(textStr);
	}
	
	public void setRightButtonRes(int resourceId) {
		String textStr = this.getString(resourceId);
		rightButton.setText(textStr);
	}
	
	public void showLeftButton(){
		if(leftButton != null)leftButton.setVisibility(View.VISIBLE);
	}
	
	public void showRightButton(){
		if(rightButton != null)rightButton.setVisibility(View.VISIBLE);
	}
	
	public void setLeftClickListener(OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}
	
	public void setRightClickListener(OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}

	public void finishWithAnimation() {
		finish();
		// Called right after finish so these slide animations replace the default transition for
		// this close.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Records that the system saved state; onDestroy reads this flag to decide whether to stop
		// the image loader.
		instanceSaved = true;
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		// The loader stops only when no state save happened; once onSaveInstanceState has run, the
		// flag stays true for this instance and loading goes on.
		if(!instanceSaved){
			imageLoader.stop();
		}

		// Closes a dialog that is still showing before this screen is torn down.
		if (DialogManager.isDialogShowing()) {
			DialogManager.dismissDialog();
		}
		super.onDestroy();
	}	
	
	public void navigateTo(Intent intent) {
		startActivity(intent);
	}
}
