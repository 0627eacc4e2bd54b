/*
 * Lets the user choose a place to save. The screen shows a map centred on the stored centre point,
 * a search box whose list shows either saved search history or keyword suggestions, a voice-search
 * button and a "use my location" button. When the screen opens, it reverse-geocodes the last known
 * location if there is one. saveCurrentPoint builds a PoiItem from centerPoint and the keyword
 * field. Types 1 to 4 are stored directly as favourites and the screen closes; any other type is
 * passed on to ModifyFavoriteActivity. Voice results are joined together, and the final text is
 * searched with tryOtherCities set to true.
 */
package cn.velnovex.edog.function.map.other;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velnovex.edog.App;
import cn.velnovex.edog.callback.ActivityCallback;
import cn.velnovex.edog.common.BaseMapActivity;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.map.navi.favorite.ModifyFavoriteActivity;
import cn.velnovex.edog.model.CardItem;
import cn.velnovex.edog.model.FavoriteEntry;
import cn.velnovex.edog.model.PoiSuggestion;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.api.SearchClient;
import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.ToastUtil;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;
import com.amap.mapapi.map.MapView;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig.RATE;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

public class AddPointActivity extends BaseMapActivity implements
		RecognizerDialogListener {

	/**
	 * Static, so it can be set while this activity is in the background; a value of 1 seen in
	 * onResume closes the screen once and is reset to 0 there.
	 */
	private static int pendingAction = 0;

	private boolean inputType = false;
	/**
	 * Name given to the saved point; saveCurrentPoint refuses to save while it is blank after
	 * trimming.
	 */
	String keyword = "";

	private MapView mapView;
	private com.amap.mapapi.map.MapController mapController;
	GeoPoint centerPoint;
	Location lastLocation;
	private AddPointItemClickListener itemClickListener; // 列表选择
	/**
	 * Static and read from the "type" extra in onCreate. Values 1 to 4 are stored as fixed
	 * favourites, and anything else goes to ModifyFavoriteActivity.
	 */
	public static int pointType; // 加入的类型

	EditText searchInput; // 搜索框
	private TextWatcher searchWatcher = new AddPointSearchTextWatcher(this);

	ProgressBar progressBar;
	ListView suggestList;
	ArrayList<PoiSuggestion> suggestions;
	ArrayList<CardItem> historyItems;
	private SuggestAdapter adapter;
	private Button myLocationButton; // 使用我的位置
	private Button voiceButton; // 语音
	TextView myAddressView; // 我的位置
	private ActivityCallback activityCallback = new AddPointCallbackListener(
			this);

	// 添加地点：取消,地图,搜索框,搜索结果列表，我的位置
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置界面布局
		this.setContentLayoutId(R.layout.add_point);
		setupToolbar(); // 标题栏设置

		Intent intent = getIntent();
		// The default of 5 is not one of the fixed types 1 to 4, so an intent without "type" takes
		// the ModifyFavoriteActivity branch of saveCurrentPoint.
		pointType = intent.getIntExtra("type", 5); // 获取点的类型

		// 初始化控件
		this.findViews();
		suggestions = new ArrayList<PoiSuggestion>();
		historyItems = new ArrayList<CardItem>();
		adapter = new SuggestAdapter(this);
		suggestList.setAdapter(adapter);
		itemClickListener = new AddPointItemClickListener(this);
		suggestList.setOnItemClickListener(itemClickListener);

		// The map view is created in code and added to the layout container rather than declared
		// in XML.
		mapView = new MapView(this);
		RelativeLayout parent = (RelativeLayout) findViewById(R.id.layout_point_info_map);
		parent.addView(mapView);

		// 初始化地图
		mapController = mapView.getController(); // 获取地图控制器
		// Captured once at creation; this is the position that gets saved, not lastLocation.
		centerPoint = MapUtils.getCenterPoint(); // 获取中心位置
		// With no known last location, no address lookup starts here; saveCurrentPoint tries again
		// later.
		lastLocation = MapUtils.getLastLocation(); // 取上次位置

		// 判断当前位置是否为空
		if (lastLocation != null)
			this.reverseGeocode(lastLocation.getLatitude(),
					lastLocation.getLongitude());

		mapController.a(centerPoint); // 设置中心点
		mapController.c(15);
		AddPointOverlay overlay = new AddPointOverlay(this); // 地图覆盖层
		mapView.getOverlays().add(overlay);

		// Must run before startVoiceRecognition, which uses recognizerDialog without a null check.
		setupRecognizer();
	}

	/**
	 * 界面标题栏设置
	 * 
	 */
	private void setupToolbar() {
		// 标题栏设置
		this.showLeftButton(); // 设置左侧按钮
		this.setLeftButtonRes(R.string.string_back);
		this.setTitleResource(R.string.title_activity_add_point);
		this.setLeftClickListener(new AddPointBackClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with animation and still passes the event on to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finishWithAnimation();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置和获取待定操作
	 */
	public static int getPendingAction() {
		return pendingAction;
	}

	public static void setPendingAction(int action) {
		pendingAction = action;
	}

	/**
	 * Loads stored history only the first time, when MapUtils has none yet. It then replaces the
	 * list created in onCreate with the one MapUtils returns.
	 */
	private void loadHistory() {
		if (MapUtils.getSearchHistory() == null)
			MapUtils.loadSearchHistory();
		historyItems = MapUtils.getSearchHistory(); // 获取历史记录
	}

	@Override
	protected void onResume() {
		// A pending close request finishes the screen, but the rest of onResume still runs.
		if (getPendingAction() == 1) {
			setPendingAction(0);
			this.finishWithAnimation();
		}

		// History is loaded before the reset so resetSearchState can show it. The list is then
		// hidden, so it stays out of sight until showHistory or showSuggestions runs again.
		loadHistory();
		resetSearchState();
		suggestList.setVisibility(View.GONE);
		super.onResume();
	}

	/**
	 * 恢复搜索状态
	 */
	private void resetSearchState() {
		// Acts only once the views and lists exist. Clearing the text also fires searchWatcher, as
		// Android text watchers run on setText.
		if ((searchInput != null) && (suggestions != null)
				&& (suggestions != null) && (adapter != null)
				&& (suggestList != null)) {
			searchInput.setText("");
			suggestions.clear();
			if (historyItems.size() > 0) {
				showHistory();
			}
		}
	}

	/**
	 * Only history rows get the context menu, so the long-press delete and clear options apply to
	 * history and never to suggestions.
	 */
	final void showHistory() {
		if (historyItems.isEmpty()) {
			suggestList.setVisibility(View.GONE);
		} else {
			suggestList.setVisibility(View.VISIBLE);
			adapter.setCategories(historyItems);
			suggestList
					.setOnCreateContextMenuListener(new AddPointContextMenuListener(
							this));
		}
	}

	final void showSuggestions() {
		if (suggestions.isEmpty()) {
			suggestList.setVisibility(View.GONE);
		} else {
			suggestList.setVisibility(View.VISIBLE);
			adapter.setSuggestions(suggestions);
			suggestList.setOnCreateContextMenuListener(null);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The menu info is needed only for the single-delete case, to find the pressed row.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		// Only group 0 is handled here; items from other groups go straight to the superclass.
		if (item.getGroupId() != 0)
			return super.onContextItemSelected(item);

		Logger.logMessage("onContext item selected " + item.getItemId());

		// Item 0 deletes one history entry; item 1 clears all of them.
		if (item.getItemId() == 0) {
			// The adapter's item id, not the row position, is used as the history index. The
			// bounds check skips the deletion when the id falls outside the list.
			int pos = (int) adapter.getItemId(info.position);
			Logger.logMessage("get item id " + pos + "   " + info.position);
			if (pos < historyItems.size()) {
				String strKeyword = historyItems.get(pos).getKeyword();
				Logger.logMessage("keyword " + strKeyword + " pos: " + pos);
				historyItems.remove(pos);
				adapter.setCategories(historyItems);

				// The keyword is removed from MapUtils' store and then saved, so the deletion
				// persists beyond this screen.
				MapUtils.removeSearchHistory(strKeyword);
				MapUtils.saveSearchHistory();
			}
		} else if (item.getItemId() == 1) {
			historyItems.clear();
			adapter.setCategories(historyItems);

			MapUtils.clearSearchHistory();
			MapUtils.saveSearchHistory();
		}

		// Runs after either branch so the list redraws with the changed history.
		adapter.notifyDataSetChanged();
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onPause() {
		App.resetActivityDepth();
		super.onPause();
	}

	private void findViews() {
		suggestList = (ListView) findViewById(R.id.lv_search_suggest);
		searchInput = (EditText) findViewById(R.id.et_search_keyword);
		searchInput.addTextChangedListener(searchWatcher);
		searchInput.setOnEditorActionListener(new AddPointEditorActionListener(
				this));
		searchInput.setOnFocusChangeListener(new AddPointFocusListener(this));

		voiceButton = (Button) findViewById(R.id.btn_voice_search);
		voiceButton.setOnClickListener(new AddPointVoiceClickListener(this));

		myLocationButton = (Button) findViewById(R.id.btn_use_my_location);
		// The "use my location" button is wired to the save listener.
		myLocationButton.setOnClickListener(new AddPointSaveClickListener(this));

		myAddressView = (TextView) findViewById(R.id.txt_my_address);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	/**
	 * 保存当前点
	 */
	final void saveCurrentPoint() {

		if (centerPoint.toString() == null) {
			return;
		}

		// With no name yet, it restarts reverse geocoding of the last location and shows a wait
		// message instead of saving; nothing is stored on this call.
		if ("".equals(keyword.trim())) {
			if (lastLocation != null)
				this.reverseGeocode(lastLocation.getLatitude(),
						lastLocation.getLongitude());
			ToastUtil.showToast("获取位置信息中..", Toast.LENGTH_LONG);
			return;
		}

		// 初始化跳转
		Intent intent = new Intent(this, ModifyFavoriteActivity.class);

		// 封装PoiItem对象
		PoiItem poi = new PoiItem(App.createPoiId(), centerPoint,
				"".equals(keyword.trim()) ? "lat:" + lastLocation.getLatitude()
						+ " lon:" + lastLocation.getLongitude() : keyword.trim(),
				"".equals(keyword.trim()) ? "lat:" + lastLocation.getLatitude()
						+ " lon:" + lastLocation.getLongitude() : keyword
						.trim());

		// 点类型：1 回家 ，2 公司 ，3 快捷点1，4 快捷点2
		if (pointType == 1) {
			// Fixed types get a preset label, are added through MapUtils and close the screen
			// without going to the edit screen.
			MapUtils.addFavoriteEntry(new FavoriteEntry("回家", pointType, poi));
			finishWithAnimation();
		} else if (pointType == 2) {
			MapUtils.addFavoriteEntry(new FavoriteEntry("公司", pointType, poi));
			finishWithAnimation();
		} else if (pointType == 3) {
			MapUtils.addFavoriteEntry(new FavoriteEntry("快捷点1", pointType, poi));
			finishWithAnimation();
		} else if (pointType == 4) {
			MapUtils.addFavoriteEntry(new FavoriteEntry("快捷点2", pointType, poi));
			finishWithAnimation();
		} else {
			// Other types, such as the default 5, pass the point as JSON text together with its
			// type so the next screen can edit it.
			intent.putExtra("poi_item", MapUtils.poiToJson(poi).toString());
			intent.putExtra("type", pointType);
			navigateTo(intent);
		}

	}

	/**
	 * Always returns true; suggestions arrive later through AddPointSuggestionCallback.
	 */
	boolean fetchSuggestions(String keyword) {
		SearchClient.getInstance().requestSuggestions(keyword,
				new AddPointSuggestionCallback(this));

		return true;
	}

	/**
	 * A null or empty keyword shows a toast and returns false. Otherwise the method returns true
	 * at once, and results come back through AddPointSearchCallback.
	 */
	boolean search(String keyword, boolean tryOtherCities) {
		if ((keyword == null) || "".equals(keyword)) {
			ToastUtil.showToast("搜索内容不能为空", Toast.LENGTH_SHORT);
			return false;
		}

		// Checked first so that repeated searches do not open a second progress dialog.
		if (!ProgressDialogHelper.isShowing()) {
			ProgressDialogHelper.show(this, "正在搜索...");
		}
		// 保存搜索关键字
		MapUtils.addSearchHistory(keyword);

		// The keyword is added to history before the request, so it is kept even if the search
		// returns nothing. The search is centred on MapUtils' current centre point, not the
		// centerPoint field.
		ApiClient.getInstance().searchPoi(keyword, MapUtils.getCenterPoint(),
				0, 10, "city", tryOtherCities,
				new AddPointSearchCallback(this, keyword));

		return true;
	}

	boolean reverseGeocode(double lat, double lng) {
		progressBar.setVisibility(View.VISIBLE);
		// The client takes longitude first, so the arguments are swapped from this method's own
		// order.
		SearchClient.getInstance().reverseGeocode(lng, lat,
				new AddPointAddressCallback(this));

		return true;
	}

	/* 语音识别 */
	private RecognizerDialog recognizerDialog;
	private String recognizedText;

	/**
	 * The app id comes from a string resource; the dialog uses the "poi" engine at a 16 kHz sample
	 * rate.
	 */
	public void setupRecognizer() {
		recognizedText = "";
		StringBuffer param = new StringBuffer();
		param.append("appid=");
		param.append(getString(R.string.voice_app_id));
		recognizerDialog = new RecognizerDialog(this, param.toString());
		recognizerDialog.setListener(this);
		recognizerDialog.setEngine("poi", null, null);
		recognizerDialog.setSampleRate(RATE.rate16k);
	}

	/**
	 * Clears the text left over from an earlier session so results from different sessions are not
	 * joined.
	 */
	public void startVoiceRecognition() {
		recognizedText = "";
		recognizerDialog.show();
	}

	@Override
	public void onEnd(SpeechError error) {
	}

	/*
	 * 音频结果返回，若听写结束，即调用搜索关键词
	 */
	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		// Each callback may carry part of the utterance; the pieces are appended to recognizedText
		// until isLast.
		StringBuilder ret = new StringBuilder();
		for (RecognizerResult result : results) {
			ret.append(result.text);
		}

		recognizedText += ret.toString();
		if (isLast) {// 语音输入结束
			// Removes the Chinese full stop, comma and enumeration comma before searching; for
			// example, "北京，天安门。" becomes "北京天安门".
			recognizedText = recognizedText
					.replaceAll("\\。" + "|" + "\\，" + "|" + "\\、", "");
			this.search(recognizedText, true);
		}
	}

}
