/*
 * Shows five route-planning options and keeps AppSettings' path-plan code in line with the one the
 * user taps. The codes 0 to 4 stand for best, fastest, shortest distance, normal road and dynamic.
 * Each tap stores the code through setPathPlan, then updateSelection marks the matching row.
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
 * Lets the user choose the default path plan.
 */
public class SelectPathPlanActivity extends BaseActivity implements View.OnClickListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayoutId(R.layout.fragment_select_path_plan);

		setupToolbar();
		// Must run before updateSelection, which touches every icon field.
		bindViews();
		
		int selectedPlan = AppSettings.getInstance().getPathPlan();
		// A stored code outside 0 to 4 leaves every check icon hidden.
		updateSelection(selectedPlan);
		
	}
	
	private void setupToolbar() {
		showLeftButton();
		setLeftButtonRes(R.string.string_back);
		setTitleText("默认计算路径条件");
		// The toolbar's back button finishes the screen with the activity's animation through this
		// listener.
		setLeftClickListener(new SelectPathPlanBackListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back closes the screen with the activity's animation, and the event is still passed on
		// to the superclass.
		case KeyEvent.KEYCODE_BACK:
			finishWithAnimation();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private RelativeLayout layoutBest;
	private RelativeLayout layoutFastest;
	private RelativeLayout layoutShortDistance;
	private RelativeLayout layoutNormalRoad;
	private RelativeLayout layoutDynamic;
	/**
	 * Registers this activity as the listener on the five rows and caches their check icons.
	 */
	private void bindViews(){
		layoutBest = (RelativeLayout ) this.findViewById(R.id.layout_best);
		layoutFastest = (RelativeLayout) this.findViewById(R.id.layout_fastest);
		layoutShortDistance = (RelativeLayout) this.findViewById(R.id.layout_short_distance);
		layoutNormalRoad = (RelativeLayout) this.findViewById(R.id.layout_normal_road);
		layoutDynamic = (RelativeLayout) this.findViewById(R.id.layout_dynamic);
		
		layoutBest.setOnClickListener(this);
		layoutFastest.setOnClickListener(this);
		layoutShortDistance.setOnClickListener(this);
		layoutNormalRoad.setOnClickListener(this);
		layoutDynamic.setOnClickListener(this);
		
		iconBest = (ImageView ) this.findViewById(R.id.iv_best);
		iconFastest = (ImageView) this.findViewById(R.id.iv_fastest);
		iconShortDistance = (ImageView ) this.findViewById(R.id.iv_short_distance);
		iconNormalRoad = (ImageView ) this.findViewById(R.id.iv_normal_road);
		iconDynamic = (ImageView ) this.findViewById(R.id.iv_dynamic);
	}
	
	private ImageView iconBest;
	private ImageView iconFastest;
	private ImageView iconShortDistance;
	private ImageView iconNormalRoad;
	private ImageView iconDynamic; 
	@Override
	public void onClick(View v) {
		// Each row writes the code that updateSelection maps back to that row's icon, so the two
		// switches must stay in step.
		switch(v.getId()){
		case R.id.layout_best:
			AppSettings.getInstance().setPathPlan(0);
			updateSelection(0);
			break;
		case R.id.layout_fastest:
			AppSettings.getInstance().setPathPlan(1);
			updateSelection(1);
			break;
		case R.id.layout_short_distance:
			AppSettings.getInstance().setPathPlan(2);
			updateSelection(2);
			break;
		case R.id.layout_normal_road:
			AppSettings.getInstance().setPathPlan(3);
			updateSelection(3);
			break;
		case R.id.layout_dynamic:
			AppSettings.getInstance().setPathPlan(4);
			updateSelection(4);
			break;
		}
	}
	
	/**
	 * Hides all five icons, then shows one. For example, 2 shows the shortest-distance icon, while
	 * an unlisted code shows none.
	 */
	private void updateSelection(int selectedPlan){
		iconBest.setVisibility(View.INVISIBLE);
		iconFastest.setVisibility(View.INVISIBLE);
		iconShortDistance.setVisibility(View.INVISIBLE);
		iconNormalRoad.setVisibility(View.INVISIBLE);
		iconDynamic.setVisibility(View.INVISIBLE);
		switch(selectedPlan){
		case 4:
			iconDynamic.setVisibility(View.VISIBLE);
			break;
		case 3:
			iconNormalRoad.setVisibility(View.VISIBLE);
			break;
		case 1:
			iconFastest.setVisibility(View.VISIBLE);
			break;
		case 2:
			iconShortDistance.setVisibility(View.VISIBLE);
			break;
		case 0:
			iconBest.setVisibility(View.VISIBLE);
			break;
		}
	}
	
}
