/*
 * Shows a four-page swipe guide with a row of dot indicators, then leaves it for MainActivity.
 * onCreate inflates the pages, builds one dot per page and wires the pager to
 * GuidePageChangeListener, which repaints the dots. The enter button on the last page and the back
 * key both call finishGuide, which stores the app version code under "first" in preferences before
 * starting MainActivity.
 */
package cn.velnovex.edog.function.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edoglite.R;

import java.util.ArrayList;

/**
 * 引导页卡
 */
public class MyGuideViewActivity extends Activity {

	private ViewPager guidePager;
	/**
	 * Package-visible so helpers built with this activity can reach them; GuidePageChangeListener
	 * reads indicators.
	 */
	ArrayList<View> pageViews;
	private ViewGroup rootView;
	ImageView[] indicators;
	/**
	 * Holds only the dot most recently made in the onCreate loop.
	 */
	private ImageView indicator;
	private ViewGroup indicatorContainer;
	private Button enterButton = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater layoutInflater = getLayoutInflater();
		View view1 = layoutInflater.inflate(R.layout.guide_item01, null);
		View view2 = layoutInflater.inflate(R.layout.guide_item02, null);
		View view3 = layoutInflater.inflate(R.layout.guide_item03, null);
		View view4 = layoutInflater.inflate(R.layout.guide_item04, null);

		// The enter button exists only on the fourth page, so a click can leave the guide only
		// from there.
		enterButton = (Button) view4.findViewById(R.id.btn_go_id);
		enterButton.setOnClickListener(new GuideStartClickListener(this));

		pageViews = new ArrayList<View>();
		pageViews.add(view1);
		pageViews.add(view2);
		pageViews.add(view3);
		pageViews.add(view4);

		// Sized from the page list so each page gets exactly one dot.
		indicators = new ImageView[pageViews.size()];

		rootView = (ViewGroup) layoutInflater.inflate(R.layout.guide_main, null);
		indicatorContainer = (ViewGroup) rootView.findViewById(R.id.viewGroup);
		guidePager = (ViewPager) rootView.findViewById(R.id.guidePages);

		for (int i = 0; i < pageViews.size(); i++) {
			indicator = new ImageView(this);
			indicator.setLayoutParams(new LayoutParams(20, 20));
			indicator.setPadding(20, 0, 20, 0);
			indicators[i] = indicator;
			// The first dot starts focused to match the pager's initial page 0.
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicators[i].setBackgroundResource(R.drawable.page_indicator);
			}
			indicatorContainer.addView(indicators[i]);
		}

		setContentView(rootView);
		guidePager.setAdapter(new GuidePagerAdapter(this));
		guidePager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	public void finishGuide() {
		Intent intent = new Intent().setClass(this, MainActivity.class);
		// Carries the new_msg flag forward only when this activity was started with it set.
		if (getIntent().getBooleanExtra("new_msg", false)) {
			intent.putExtra("new_msg", true);
		}
		// commit writes synchronously, so the value is stored before MainActivity is started.
		App.preferences.edit().putInt("first", MapUtils.getVersionCode(this)).commit();
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishGuide();
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
