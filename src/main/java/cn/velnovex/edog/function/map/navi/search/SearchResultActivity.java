/*
 * Shows the results of a POI search as a paged list or on a map, switched with the title bar's
 * right button. The data come from the PoiPager stored in MapUtils. updatePageButtons sets the
 * paging buttons and asks the pager to prepare the page at pageIndex. loadResults copies that page
 * into poiItems, gives the first ten results numbered markers, and then fills the list or posts a
 * map update. The static refreshFlag lets code elsewhere close an open result screen on its next
 * resume.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.velnovex.edog.App;
import cn.velnovex.edog.AnalyticsPage;
import cn.velnovex.edog.common.BaseMapActivity;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.map.navi.favorite.ModifyFavoriteActivity;
import cn.velnovex.edog.function.map.other.AddPointActivity;
import cn.velnovex.edog.function.map.other.PoiDetailActivity;
import cn.velnovex.edog.function.map.poi.PoiItemOverlay;
import cn.velnovex.edog.model.FavoriteEntry;
import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edog.utils.PoiPager;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.PoiItem;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseMapActivity {

	private static ListView listView;

	/**
	 * Read from the type extra, -1 when absent. choosePoi saves into slots 1 to 4 and opens the
	 * favorite editor for any other value.
	 */
	public static int searchType;
	List<PoiItem> poiItems = new ArrayList<PoiItem>();
	/**
	 * A value of 1 makes onResume close the screen and reset the flag to 0.
	 */
	private static int refreshFlag = 0;

	/**
	 * One-based page on show; updateSelection steps it once a page change finishes.
	 */
	int pageIndex = 1;
	int selectedIndex = 0;
	PoiItemOverlay poiOverlay = null;
	private int[] markerIcons = { R.drawable.icon_mark_0, R.drawable.icon_mark_1, R.drawable.icon_mark_2,
			R.drawable.icon_mark_3, R.drawable.icon_mark_4, R.drawable.icon_mark_5, R.drawable.icon_mark_6,
			R.drawable.icon_mark_7, R.drawable.icon_mark_8, R.drawable.icon_mark_9 };

	MapView mapView = null;
	private MapController mapController;
	private RelativeLayout container;

	/**
	 * Read by updateSelection: pageChanging marks a page change in progress and goingBack its
	 * direction.
	 */
	boolean pageChanging = false;
	boolean goingBack = false;
	/**
	 * toggleListMap shows the view this flag names but never flips the flag itself.
	 */
	boolean listMode = true;

	private View listContainer = null;
	private View mapContainer = null;
	private View footerView = null;
	private Button pageUpButton;
	private Button pageDownButton;

	private Button scrollLeftButton;
	private Button scrollRightButton;

	private PoiResultAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayoutId(R.layout.my_map_activity);
		setupActionBar();
		searchType = getIntent().getIntExtra("type", -1);
		// A flag left by a save made while no result screen was open does not close this new one.
		setRefreshFlag(0);

		container = (RelativeLayout) findViewById(R.id.map_container);
		toggleListMap();
	}

	private void setupActionBar() {
		showLeftButton();
		showRightButton();
		setLeftButtonRes(R.string.app_back);
		getRightButton().setText(R.string.map);

		// A missing keyword extra appears as the text null between the quotes.
		setTitleText("\"" + this.getIntent().getStringExtra("keyword") + "\"的搜索结果");
		setLeftClickListener(new ResultBackClickListener(this));
		setRightClickListener(new ResultToggleClickListener(this));
	}

	public static void setRefreshFlag(int flag) {
		refreshFlag = flag;
	}

	@Override
	protected void onResume() {
		// The flag is cleared before finishing, so each close request acts on only one resume.
		if (refreshFlag == 1) {
			setRefreshFlag(0);
			finishWithAnimation();
		}
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishWithAnimation();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Inflates each container layout on first use and reuses it afterwards. The page buttons, and
	 * through them the current page, are refreshed only when the stored pager has pages. Returns
	 * the mode now shown.
	 */
	final boolean toggleListMap() {
		if (this.listMode) {
			if (listContainer == null) {
				listContainer = LayoutInflater.from(this).inflate(R.layout.search_result_list, null, false);
			}
			showListView(listContainer);
			this.listMode = true;
		} else {
			if (mapContainer == null) {
				mapContainer = LayoutInflater.from(this).inflate(R.layout.search_result_map, null, false);
			}
			showMapView(this.mapContainer);
			this.listMode = false;
		}

		PoiPager pager = MapUtils.getListener();
		if (pager != null && pager.getPageCount() > 0)
			updatePageButtons();
		return listMode;
	}

	private View.OnClickListener pageClickListener = new PagingClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new ResultItemClickListener(this);

	private void showListView(View listContainer) {
		getRightButton().setText(R.string.map);
		// All three views this screen may add are removed first, so the container never holds two
		// layouts.
		container.removeView(this.listContainer);
		container.removeView(mapContainer);
		container.removeView(mapView);

		container.addView(listContainer);
		listView = (ListView) listContainer.findViewById(R.id.lv_search_result);
		if (footerView == null) {
			LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			footerView = mInflater.inflate(R.layout.listview_footerview, null, false);
		}
		// Removing before adding keeps a single footer when the list is shown again.
		listView.removeFooterView(footerView);
		listView.addFooterView(footerView);
		pageUpButton = (Button) footerView.findViewById(R.id.btn_page_up);
		pageUpButton.setOnClickListener(pageClickListener);
		pageDownButton = (Button) footerView.findViewById(R.id.btn_page_down);
		pageDownButton.setOnClickListener(pageClickListener);

		// bind list handler
		adapter = new PoiResultAdapter(this);
		// A new adapter starts empty, so rows appear only after loadResults passes items to it.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setDividerHeight(0);
		listView.setHeaderDividersEnabled(false);
		listView.setCacheColorHint(0);
	}

	/**
	 * The MapView is built once and reused; the controls added after it are drawn over it.
	 */
	private void showMapView(View mapContainer) {
		getRightButton().setText(R.string.search_list);

		container.removeView(listContainer);
		container.removeView(this.mapContainer);
		container.removeView(mapView);

		if (mapView == null) {
			mapView = new MapView(this);
		}
		mapView.setVectorMap(true);
		container.addView(mapView);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		container.addView(mapContainer, params);

		mapController = mapView.getController();

		// bind map handler

		scrollLeftButton = (Button) mapContainer.findViewById(R.id.btn_scroll_left);
		scrollLeftButton.setOnClickListener(pageClickListener);
		scrollRightButton = (Button) mapContainer.findViewById(R.id.btn_scroll_right);
		scrollRightButton.setOnClickListener(pageClickListener);
	}

	private Runnable refreshTask = new EmptyResultCheckTask(this);
	private Handler handler = new Handler();

	/**
	 * Removing the pending task first keeps at most one run queued. MapUtils.pendingCount is the
	 * delay in milliseconds.
	 */
	public void scheduleRefresh() {
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, MapUtils.pendingCount);
	}

	/**
	 * While a page change is pending, this only dismisses the dialog and steps pageIndex back or
	 * forward. Otherwise, with results present, it hides the popup and passes the selected
	 * result's e() to the controller's b. It then posts a refresh at 400 ms and a redraw at 500 ms
	 * and enables the scroll buttons by position. With 5 results and selectedIndex 4, left is on
	 * and right is off.
	 */
	final void updateSelection() {
		if (pageChanging) {
			ProgressDialogHelper.dismiss();
			pageChanging = false;
			if (goingBack) {
				pageIndex--;
			} else {
				pageIndex++;
			}
		} else if (poiItems != null && poiItems.size() > 0) {
			poiOverlay.hidePopup();
			mapController.b(poiItems.get(selectedIndex).e());
			handler.postDelayed(new ResultRefreshTask(this), 400);
			handler.postDelayed(new ResultRedrawTask(this), 500);
			scrollLeftButton.setEnabled(selectedIndex > 0);
			scrollRightButton.setEnabled(selectedIndex >= poiItems.size() - 1 ? false : true);
		} else {
			scrollLeftButton.setEnabled(false);
			scrollRightButton.setEnabled(false);
		}
	}

	final void updatePageButtons() {
		PoiPager pager = MapUtils.getListener();
		// stopFlag is set when the pager has no pages, or has one page with fewer than 10 items or
		// one that fails to read. It keeps page up off, and page down off whenever pages exist. A
		// single page of 7 results leaves both buttons disabled.
		boolean stopFlag = false;
		if (pager != null && pager.getPageCount() == 0)
			stopFlag = true;
		if (pager.getPageCount() == 1) {
			try {
				if (pager.getPage(1).size() < 10) {
					stopFlag = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				stopFlag = true;
			}
		}
		// 当前页为1页时不允许再向前
		if (pageIndex <= 1 || stopFlag) {
			if (pageUpButton != null)
				pageUpButton.setEnabled(false);
		} else {
			// 除了第一页都允许向前翻页
			if (pageUpButton != null)
				pageUpButton.setEnabled(true);
		}
		// Page down is on only while pageIndex is below the page count; with 3 pages it is on for
		// pages 1 and 2.
		if (pager.getPageCount() > 0) {
			try {
				// 当前页不是最后一页，并且查询到的item数目不足查询限制量时，不允许向后翻页
				if (pageIndex < pager.getPageCount() && !stopFlag) {
					if (pageDownButton != null)
						pageDownButton.setEnabled(true);
				} else {
					if (pageDownButton != null)
						pageDownButton.setEnabled(false);
				}
			} catch (Exception e) {
				if (pageDownButton != null)
					pageDownButton.setEnabled(false);
				if (scrollRightButton != null)
					scrollRightButton.setEnabled(false);
				e.printStackTrace();
			}
		}
		// A pageIndex past the last page empties poiItems. Otherwise loadResults runs here only
		// when preparePage returns true.
		boolean loadComplete = false;
		if (pager.getPageCount() < pageIndex) {
			poiItems.clear();
		} else {
			loadComplete = pager.preparePage(pageIndex, new LoadCallbackListener(this));
			if (loadComplete) {
				loadResults();
			}
		}

	}

	/**
	 * Takes the page at pageIndex, or clears poiItems when that page does not exist or fails to
	 * read. The dialog is dismissed in every case.
	 */
	public void loadResults() {
		Logger.logMessage("refresh LIstData");
		PoiPager pager = MapUtils.getListener();
		if (pager.getPageCount() < pageIndex) {
			poiItems.clear();
		} else {
			try {
				poiItems = pager.getPage(pageIndex);
			} catch (Exception e) {
				poiItems.clear();
				e.printStackTrace();
			}
		}

		Drawable marker;
		// 对搜索到的poi点的前十点进行加图标显示
		for (int i = 0; i < poiItems.size(); i++) {
			PoiItem item = poiItems.get(i);
			if (i < 10) {
				// Each icon is sized to its natural bounds before going to the item's a. Items at
				// index 10 and above are left as they were.
				marker = this.getResources().getDrawable(markerIcons[i]);
				marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
				item.a(marker);
			}
		}
		// In list mode the list jumps to the top when there are two or more items. In map mode
		// ResultUpdateTask runs 300 ms later.
		if (listMode) {
			adapter.setItems(poiItems);
			if (poiItems.size() > 1) {
				listView.setSelection(0);
			}
		} else {
			handler.postDelayed(new ResultUpdateTask(this), 300);
		}
		ProgressDialogHelper.dismiss();
	}

	/**
	 * An index at or past the end is ignored. The current intent is tagged with cls and nested as
	 * the intent extra, so the detail screen receives it.
	 */
	final void openDetail(int index) {
		if (index < poiItems.size()) {
			Intent intent = new Intent(this, PoiDetailActivity.class);
			intent.putExtra("poi_item", MapUtils.poiToJson(poiItems.get(index)).toString());
			this.getIntent().putExtra("cls", "search_result_activity");
			intent.putExtra("intent", this.getIntent());
			navigateTo(intent);
		}
	}

	/**
	 * Slots 1 to 4 save the result as a favorite under a fixed label, set the pending action to 1
	 * and close the screen; type 3, for example, saves it as 快捷点1. Any other type opens
	 * ModifyFavoriteActivity with the POI and type.
	 */
	final void choosePoi(int index) {
		if (index < poiItems.size()) {
			if (searchType == 1) {
				MapUtils.addFavoriteEntry(new FavoriteEntry("回家", searchType, poiItems.get(index)));
				AddPointActivity.setPendingAction(1);
				finishWithAnimation();
			} else if (searchType == 2) {
				MapUtils.addFavoriteEntry(new FavoriteEntry("公司", searchType, poiItems.get(index)));
				AddPointActivity.setPendingAction(1);
				finishWithAnimation();
			} else if (searchType == 3) {
				MapUtils.addFavoriteEntry(new FavoriteEntry("快捷点1", searchType, poiItems.get(index)));
				AddPointActivity.setPendingAction(1);
				finishWithAnimation();
			} else if (searchType == 4) {
				MapUtils.addFavoriteEntry(new FavoriteEntry("快捷点2", searchType, poiItems.get(index)));
				AddPointActivity.setPendingAction(1);
				finishWithAnimation();
			} else {
				Intent intent = new Intent(this, ModifyFavoriteActivity.class);
				intent.putExtra("poi_item", MapUtils.poiToJson(poiItems.get(index)).toString());
				intent.putExtra("type", searchType);
				navigateTo(intent);
			}
		}
	}

	/**
	 * Runs only once the map has been shown, which sets mapController, and only when there are
	 * results. It selects the first result, rebuilds the overlay from poiItems, taps marker 0,
	 * then updates the selection and schedules refreshTask.
	 */
	final void showOnMap() {
		if (mapController != null && poiItems != null && poiItems.size() > 0) {
			mapController.c(16);
			this.selectedIndex = 0;
			mapController.a(poiItems.get(0).e());
			if (poiOverlay != null) {
				poiOverlay.removeOverlay();
			}
			Drawable marker0 = this.getResources().getDrawable(R.drawable.icon_mark_0);

			poiOverlay = new PoiItemOverlay(this, marker0, poiItems);
			poiOverlay.markFromSearch();
			poiOverlay.onAttached(mapView);

			// 显示最初的一个标记，展开泡泡
			poiOverlay.onTap(0);

			mapView.forceLayout();
			mapView.postInvalidate();
			this.updateSelection();
			scheduleRefresh();
		}
	}

	@Override
	protected void onDestroy() {
		// Dropping all queued callbacks stops the delayed refresh, redraw and update tasks from
		// running after destruction.
		handler.removeCallbacksAndMessages(null);
		App.analytics.trackPage(AnalyticsPage.MAP_ACTIVITY_SEARCH);
		super.onDestroy();
	}
}
