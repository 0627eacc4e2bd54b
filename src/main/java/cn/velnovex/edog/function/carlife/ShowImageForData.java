/*
 * Shows images full screen in a ViewPager, taking either one URL from singleImageUrl or a list
 * from imgStrings and passing them to a ShowImageAdapter. A status row gets one dot per image. A
 * ShowImageHandler message then waits until pages are laid out so that clicking them closes the
 * screen. For the list only, a page-change listener keeps the highlighted dot on the current page.
 */
package cn.velnovex.edog.function.carlife;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velnovex.edoglite.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShowImageForData extends Activity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private GridView gridView;

	ViewPager viewPager;

	DisplayImageOptions displayOptions;

	private LinearLayout statusLayout;

	/**
	 * ShowImageHandler reaches this handler through its activity to remove and repost message 0
	 * while it polls.
	 */
	Handler handler = new ShowImageHandler(ShowImageForData.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showimg);
		Bundle extras = getIntent().getExtras();
		viewPager = (ViewPager) findViewById(R.id.pager);
		int position = extras.getInt("position", 0);
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_launcher).cacheOnDisc().build();
		statusLayout = (LinearLayout)findViewById(R.id.linearlayout_showimg_flipperstatus);

		// When both extras are present, both blocks run: dots are added twice and the list adapter
		// replaces the single-image one.
		if (getIntent().getStringExtra("singleImageUrl") !=null) {
			ArrayList<String> imgs = new ArrayList<String>();
			imgs.add(getIntent().getStringExtra("singleImageUrl"));
			addDots(imgs.size());
			viewPager.setAdapter(new ShowImageAdapter(this, imgs));
			handler.sendEmptyMessage(0);
		}
		
		if (getIntent().getExtras().getStringArrayList("imgStrings") != null) {
			addDots(getIntent().getExtras().getStringArrayList("imgStrings")
					.size());
			viewPager.setAdapter(new ShowImageAdapter(this, getIntent()
					.getExtras().getStringArrayList("imgStrings")));
			// The starting page comes from the position extra, defaulting to 0. Its dot is lit
			// here because addDots only lights dot 0.
			viewPager.setCurrentItem(position);
			highlightDot(position);
			handler.sendEmptyMessage(0);
			viewPager.setOnPageChangeListener(new ShowImagePageChangeListener(
					ShowImageForData.this));
		}
	}

	public void addDots(int count) {
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(this);
			// Each dot's id is its index, which highlightDot uses to find the dot again.
			dot.setId(i);
			if (i == 0)
				dot.setImageResource(R.drawable.colordot);
			else
				dot.setImageResource(R.drawable.dot);
			// Each dot is 20 by 20 pixels.
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
					20, 20);
			statusLayout.setGravity(Gravity.CENTER);
			statusLayout.offsetTopAndBottom(-5);
			dot.setPadding(0, 5, 3, 0);
			statusLayout.addView(dot, params);
		}
	}

	/**
	 * Lights the dot whose id equals dotIndex and dims the others. An index with no matching dot
	 * leaves every dot dimmed.
	 */
	final void highlightDot(int dotIndex) {
		statusLayout = (LinearLayout)findViewById(R.id.linearlayout_showimg_flipperstatus);
		int dcount = statusLayout.getChildCount();
		ImageView dot;
		for (int i = 0; i < dcount; i++) {
			dot = (ImageView) statusLayout.findViewById(i);
			if (dot != null) {
				if (i == dotIndex) {
					dot.setImageResource(R.drawable.colordot);
				} else {
					dot.setImageResource(R.drawable.dot);
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clearing viewPager makes ShowImageHandler's handleMessage return early, which ends its
		// polling.
		gridView = null;
		viewPager = null;
		imageLoader = null;
		System.gc();
		super.onDestroy();
	}
}
