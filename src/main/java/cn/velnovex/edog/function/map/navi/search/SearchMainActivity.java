/*
 * Drives the navigation destination screen, where a keyword typed or spoken leads to a POI search
 * and a picked point leads to a route request. One list view shows either saved search history,
 * which can be deleted from a context menu, or suggestion results, both through the same adapter.
 * Four shortcut cells (home, company and two shortcuts) are rebuilt from stored favourites on
 * every resume, and initShortcuts must run before updateShortcuts because it recreates the point
 * objects that updateShortcuts fills in. Voice input collects recognizer text until the last batch
 * arrives and then runs the same search as typed input. Route results come back through
 * showRouteError, which either returns to the main activity or shows a message.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.function.map.navi.favorite.FavoritesActivity;
import cn.velnovex.edog.function.map.navi.histroy.DestHistoryActivity;
import cn.velnovex.edog.function.map.other.PoiCategoryActivity;
import cn.velnovex.edog.function.map.other.SuggestAdapter;
import cn.velnovex.edog.callback.ActivityCallback;
import cn.velnovex.edog.model.CardItem;
import cn.velnovex.edog.model.FavoriteEntry;
import cn.velnovex.edog.model.PoiPointInfo;
import cn.velnovex.edog.model.PoiSuggestion;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.api.SearchClient;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edog.utils.DialogManager;
import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.ToastUtil;
import cn.velnovex.edog.widget.UITableView;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航目的地选择界面
 */
public class SearchMainActivity extends BaseActivity implements View.OnClickListener,RecognizerDialogListener {

    // 数据区域
    ArrayList<PoiSuggestion> searchResults;
    /**
     * Reassigned on each resume from MapUtils.getSearchHistory(); the context menu edits this list
     * and also calls MapUtils's remove/clear methods, so both stay in step.
     */
    ArrayList<CardItem> searchHistory;
    /**
     * Stored favourites, cleared and refilled in onResume; updateShortcuts reads only its leading
     * entries and matches them by type code 1 to 4.
     */
    ArrayList<FavoriteEntry> shortcuts;

    // UI区域
    EditText keywordEdit;
    /**
     * Shared by history and suggestions; whichever of showHistory or showResults ran last decides
     * what the adapter holds and whether long-press offers deletion.
     */
    ListView suggestListView;
    private UITableView shortcutPointLayout;
    /**
     * The four cell models are recreated by every initShortcuts call, so references kept across a
     * resume point to cells no longer shown.
     */
    private PoiPointInfo homePoint = null;
    private PoiPointInfo companyPoint = null;
    private PoiPointInfo shortcutPoint1 = null;
    private PoiPointInfo shortcutPoint2 = null;
    /**
     * Set by updateShortcuts; confirmDeleteShortcut uses them to skip the dialog for an empty
     * slot.
     */
    boolean hasHome = false;
    boolean hasCompany = false;
    boolean hasShortcut1 = false;
    boolean hasShortcut2 = false;
    private HistoryListItemClickListener itemClickListener;
    private LinearLayout categoryLayout;
    private LinearLayout favoritesLayout;
    private LinearLayout historyLayout;
    private SuggestAdapter adapter;
    private Button voiceSearchButton;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private NaviStateReceiver naviReceiver = null;
    private TextWatcher textWatcher = new SearchTextWatcher(this);
    private ActivityCallback searchListener = new ActivityCallbackImpl(this);
    private RecognizerDialog recognizerDialog;
    /**
     * Accumulates recognizer text across result batches; reset before each voice session so
     * earlier text does not prefix the next query.
     */
    private String voiceText;

    /**
     * An empty history hides the list; otherwise the adapter gets the history and a context menu
     * creator is attached so rows can be deleted.
     */
    final void showHistory() {
        if (searchHistory.isEmpty()) {
            suggestListView.setVisibility(View.GONE);
        } else {
            suggestListView.setVisibility(View.VISIBLE);
            adapter.setCategories(searchHistory);
            suggestListView.setOnCreateContextMenuListener(new ContextMenuCreator(this));

        }
    }

    /**
     * Same list view as the history, but the context menu listener is removed, so suggestion rows
     * offer no delete menu.
     */
    final void showResults() {
        if (searchResults.isEmpty()) {
            suggestListView.setVisibility(View.GONE);
        } else {
            suggestListView.setVisibility(View.VISIBLE);
            adapter.setSuggestions(searchResults);
            suggestListView.setOnCreateContextMenuListener(null);
        }
    }

    /** 创建Acitivity,由安卓架构调用 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutId(R.layout.search_main);
        // findViews must run before the adapter is attached, because suggestListView is only
        // assigned there.
        try {
            initTitleBar();
            shortcuts = new ArrayList<FavoriteEntry>();

            // findViews
            this.findViews();

            //初始化内部变量
            searchResults = new ArrayList<PoiSuggestion>();
            searchHistory = new ArrayList<CardItem>();


            //初始化
            adapter = new SuggestAdapter(this);
            // The adapter is attached here so that later setCategories or setSuggestions calls
            // have a list to draw into.
            suggestListView.setAdapter(adapter);
            itemClickListener = new HistoryListItemClickListener(this);
            suggestListView.setOnItemClickListener(itemClickListener);

            //语音识别
            initVoiceRecognizer();

            //注册广播接受者
            naviReceiver = new NaviStateReceiver(this, this);
            // Listens for the broadcast action passed here until onDestroy unregisters it.
            naviReceiver.register("com.autonavi.action.INTENT_ACTION_NAVI");
        } catch (Exception e) {

        }
    }

    private void initTitleBar() {
        // The title bar's back button is wired to SearchMainClickListener, separately from the
        // hardware back key handled in onKeyDown.
        showLeftButton();
        setLeftButtonRes(R.string.string_back);
        setTitleResource(R.string.title_activity_navi);
        setLeftClickListener(new SearchMainClickListener(this));
    }
    /**
     * The back key runs finishWithAnimation and the event is still passed on to super, which
     * returns the result.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键
                this.finishWithAnimation();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    /** 读取搜索历史 */
    private void loadSearchHistory() {
        // MapUtils loads history from storage only when it has no list yet; later resumes reuse
        // the list already held.
        if (MapUtils.getSearchHistory() == null) {
            MapUtils.loadSearchHistory();
        }
        searchHistory = MapUtils.getSearchHistory();
    }

    /** 加载Activity， 由安卓架构调用 */
    @Override
    protected void onResume() {
        // History is loaded before resetSearch because resetSearch reads searchHistory.size(); the
        // list is then hidden until the user types or focuses.
        loadSearchHistory();
        resetSearch();
        suggestListView.setVisibility(View.GONE);

        // Cleared first so repeated resumes do not append the same favourites twice.
        shortcuts.clear();
        List<FavoriteEntry> tempShortcuts = MapUtils.jsonToTypedPois(App.getFavoriteEntries());
        // No stored favourites leaves shortcuts empty, so all four slots show as inactive with the
        // placeholder.
        if (null != tempShortcuts) {
            shortcuts.addAll(tempShortcuts);
        }

        // Order matters: initShortcuts creates fresh cell objects and clears the table, and
        // updateShortcuts then fills and re-adds them.
        initShortcuts();
        updateShortcuts();
        super.onResume();
    }

    /** 销毁Activity，由安卓架构调用 */
    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate and dismisses any open DialogManager
        // dialog before the activity goes away.
        naviReceiver.unregister();
        DialogManager.dismissDialog();
        super.onDestroy();
    }

    /** 重设UI，清除输入框内容和搜索结果 */
    void resetSearch() {
        // Returns without changes when any view, list or the adapter is still null.
        if (keywordEdit == null || searchResults == null || searchResults == null || adapter == null || suggestListView == null) {
            return;
        }
        keywordEdit.setText("");
        searchResults.clear();

        // History is redrawn only when it has entries; with none the list keeps its current
        // visibility.
        if (searchHistory.size() > 0) {
            showHistory();
        }
    }

    /** 弹出上下文菜单，由安卓架构调用 */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Group 0 is the history menu: item 0 deletes the pressed row and item 1 clears all rows,
        // each persisted at once with saveSearchHistory.
        final AdapterView.AdapterContextMenuInfo cmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (item.getGroupId() == 0) {
            Logger.logMessage("onContext item selected " + item.getItemId());
            if (item.getItemId() == 0) {
                // 删除单个
                int pos = (int) adapter.getItemId(cmi.position);
                Logger.logMessage("get item id " + pos + "   " + cmi.position);
                if (pos < searchHistory.size()) {
                    String key = searchHistory.get(pos).getKeyword();

                    Logger.logMessage("keyword " + key + " pos: " + pos);

                    // The keyword is read before removal so the same entry can then be dropped
                    // from MapUtils's stored history.
                    searchHistory.remove(pos);
                    adapter.setCategories(searchHistory);
                    MapUtils.removeSearchHistory(key);
                    MapUtils.saveSearchHistory();
                }
            } else if (item.getItemId() == 1) {
                // 删除所有
                searchHistory.clear();
                adapter.setCategories(searchHistory);
                MapUtils.clearSearchHistory();
                MapUtils.saveSearchHistory();
            }
            // Runs after either branch so the list redraws with the changed history.
            adapter.notifyDataSetChanged();
        }
        return super.onContextItemSelected(item);
    }

    /** Activity暂停时，由安卓架构调用 */
    @Override
    protected void onPause() {
        // Persists app state and the search history every time this screen leaves the foreground.
        App.saveState();
        MapUtils.saveSearchHistory();
        super.onPause();
    }

    /**
     * Looks up and wires every view; onCreate must call it before any method that uses these
     * fields.
     */
    private void findViews() {
        suggestListView = (ListView) findViewById(R.id.lv_search_suggest);
        keywordEdit = (EditText) findViewById(R.id.et_search_keyword);
        // Edits in the keyword box go to SearchTextWatcher, and the keyboard's action key goes to
        // EditorActionListener.
        keywordEdit.addTextChangedListener(textWatcher);
        keywordEdit.setOnEditorActionListener(new EditorActionListener(this));

        voiceSearchButton = (Button) findViewById(R.id.btn_voice_search);
        voiceSearchButton.setOnClickListener(new SearchButtonClickListener(this));

        // 查询框焦点变化监听
        keywordEdit.setOnFocusChangeListener(new FocusListener(this));

        categoryLayout = (LinearLayout) findViewById(R.id.linearlayout_category);
        // The category, favourites and history panels all route to onClick, which picks a target
        // screen by view id.
        categoryLayout.setOnClickListener(this);

        favoritesLayout = (LinearLayout) findViewById(R.id.linearlayout_favorites);
        favoritesLayout.setOnClickListener(this);

        historyLayout = (LinearLayout) findViewById(R.id.linearlayout_history);
        historyLayout.setOnClickListener(this);
    }

    /** 初始化快捷点条目 */
    private void initShortcuts() {
        // On later calls the table is cleared so rebuild does not stack a second set of cells; the
        // first call only looks the table up.
        if (null != shortcutPointLayout) {
            shortcutPointLayout.clear();
            homePoint = null;
            companyPoint = null;
            shortcutPoint1 = null;
            shortcutPoint2 = null;
        }
        if (null == shortcutPointLayout) {
            shortcutPointLayout = (UITableView) findViewById(R.id.shortcut_point_layout);
        }

        // Each cell starts with its default title, the placeholder subtitle and its own icon;
        // updateShortcuts then overwrites the text for slots that have a favourite.
        homePoint = new PoiPointInfo(getString(R.string.shortcut_point_gohome), "点击添加");
        companyPoint = new PoiPointInfo(getString(R.string.shortcut_point_company), "点击添加");
        shortcutPoint1 = new PoiPointInfo(getString(R.string.shortcut_point_1), "点击添加");
        shortcutPoint2 = new PoiPointInfo(getString(R.string.shortcut_point_2), "点击添加");

        homePoint.setIconRes(R.drawable.icon_home);
        companyPoint.setIconRes(R.drawable.icon_company);
        shortcutPoint1.setIconRes(R.drawable.icon_shortcut_1);
        shortcutPoint2.setIconRes(R.drawable.icon_shortcut_2);
    }

    /**
     * Looks for each type only at the positions it can take when the list is ordered home,
     * company, shortcut 1, shortcut 2: home at index 0, company at 0 to 1, shortcut 1 at 0 to 2
     * and shortcut 2 at 0 to 3. For example, [type 2, type 4] fills company from index 0 and
     * shortcut 2 from index 1, leaving home and shortcut 1 inactive.
     */
    private void updateShortcuts() {
        if (null != shortcuts) {
            if ((shortcuts.size() > 0) && (shortcuts.get(0).getType() == 1)) {
                // The subtitle is the POI's d() value, or c() when d() equals the empty string.
                homePoint.setSubtitle(("".equals(shortcuts.get(0).getPoi().d())) ? shortcuts.get(0).getPoi().c() : shortcuts.get(0).getPoi().d());
                hasHome = true;
            } else {
                hasHome = false;
            }

            if ((shortcuts.size() > 0) && (shortcuts.get(0).getType() == 2)) {
                companyPoint.setSubtitle(("".equals(shortcuts.get(0).getPoi().d())) ? shortcuts.get(0).getPoi().c() : shortcuts.get(0).getPoi().d());
                hasCompany = true;
            } else if ((shortcuts.size() > 1) && (shortcuts.get(1).getType() == 2)) {
                companyPoint.setSubtitle(("".equals(shortcuts.get(1).getPoi().d())) ? shortcuts.get(1).getPoi().c() : shortcuts.get(1).getPoi().d());
                hasCompany = true;
            } else {
                hasCompany = false;
            }

            if ((shortcuts.size() > 0) && (shortcuts.get(0).getType() == 3)) {
                // The title is the entry's trimmed name, or the default shortcut label when the
                // name trims to empty.
                shortcutPoint1.setTitle(("".equals(shortcuts.get(0).getName().toString().trim())) ? getString(R.string.shortcut_point_1) : shortcuts.get(0).getName()
                                .toString().trim());
                shortcutPoint1.setSubtitle(("".equals(shortcuts.get(0).getPoi().d())) ? shortcuts.get(0).getPoi().c() : shortcuts.get(0).getPoi().d());
                hasShortcut1 = true;
            } else if ((shortcuts.size() > 1) && (shortcuts.get(1).getType() == 3)) {
                shortcutPoint1.setTitle(("".equals(shortcuts.get(1).getName().toString().trim())) ? getString(R.string.shortcut_point_1) : shortcuts.get(1).getName()
                                .toString().trim());
                shortcutPoint1.setSubtitle(("".equals(shortcuts.get(1).getPoi().d())) ? shortcuts.get(1).getPoi().c() : shortcuts.get(1).getPoi().d());
                hasShortcut1 = true;
            } else if ((shortcuts.size() > 2) && (shortcuts.get(2).getType() == 3)) {
                shortcutPoint1.setTitle(("".equals(shortcuts.get(2).getName().toString().trim())) ? getString(R.string.shortcut_point_1) : shortcuts.get(2).getName()
                                .toString().trim());
                shortcutPoint1.setSubtitle(("".equals(shortcuts.get(2).getPoi().d())) ? shortcuts.get(2).getPoi().c() : shortcuts.get(2).getPoi().d());
                hasShortcut1 = true;
            } else {
                hasShortcut1 = false;
            }

            if ((shortcuts.size() > 0) && (shortcuts.get(0).getType() == 4)) {
                shortcutPoint2.setTitle(("".equals(shortcuts.get(0).getName().toString().trim())) ? getString(R.string.shortcut_point_2) : shortcuts.get(0).getName()
                                .toString().trim());
                shortcutPoint2.setSubtitle(("".equals(shortcuts.get(0).getPoi().d())) ? shortcuts.get(0).getPoi().c() : shortcuts.get(0).getPoi().d());
                hasShortcut2 = true;
            } else if ((shortcuts.size() > 1) && (shortcuts.get(1).getType() == 4)) {
                shortcutPoint2.setTitle(("".equals(shortcuts.get(1).getName().toString().trim())) ? getString(R.string.shortcut_point_2) : shortcuts.get(1).getName()
                                .toString().trim());
                shortcutPoint2.setSubtitle(("".equals(shortcuts.get(1).getPoi().d())) ? shortcuts.get(1).getPoi().c() : shortcuts.get(1).getPoi().d());
                hasShortcut2 = true;
            } else if ((shortcuts.size() > 2) && (shortcuts.get(2).getType() == 4)) {
                shortcutPoint2.setTitle(("".equals(shortcuts.get(2).getName().toString().trim())) ? getString(R.string.shortcut_point_2) : shortcuts.get(2).getName()
                                .toString().trim());
                shortcutPoint2.setSubtitle(("".equals(shortcuts.get(2).getPoi().d())) ? shortcuts.get(2).getPoi().c() : shortcuts.get(2).getPoi().d());
                hasShortcut2 = true;
            } else if ((shortcuts.size() > 3) && (shortcuts.get(3).getType() == 4)) {
                shortcutPoint2.setTitle(("".equals(shortcuts.get(3).getName().toString().trim())) ? getString(R.string.shortcut_point_2) : shortcuts.get(3).getName()
                                .toString().trim());
                shortcutPoint2.setSubtitle(("".equals(shortcuts.get(3).getPoi().d())) ? shortcuts.get(3).getPoi().c() : shortcuts.get(3).getPoi().d());
                hasShortcut2 = true;
            } else {
                hasShortcut2 = false;
            }

        } else {
            hasHome = false;
            hasCompany = false;
            hasShortcut1 = false;
            hasShortcut2 = false;
        }
        // Active state follows the flags, so slots without a matching favourite keep the
        // placeholder look.
        if (hasHome) {
            homePoint.setActive(true);
        } else {
            homePoint.setActive(false);
        }
        if (hasCompany) {
            companyPoint.setActive(true);
        } else {
            companyPoint.setActive(false);
        }

        if (hasShortcut1) {
            shortcutPoint1.setActive(true);
        } else {
            shortcutPoint1.setActive(false);
        }

        if (hasShortcut2) {
            shortcutPoint2.setActive(true);
        } else {
            shortcutPoint2.setActive(false);
        }

        // update shortcutPointLayout
        shortcutPointLayout.addTextCell(homePoint);
        shortcutPointLayout.addTextCell(companyPoint);
        shortcutPointLayout.addTextCell(shortcutPoint1);
        shortcutPointLayout.addTextCell(shortcutPoint2);
        shortcutPointLayout.setClickListener(new ShortcutMenuListener(this));
        shortcutPointLayout.setClickChevronListener(new PoiMenuListener(this));
        shortcutPointLayout.setOnLongClick(new IndexSelectListener(this));
        if (null != shortcutPointLayout) {
            // rebuild redraws the table from the cells just added.
            shortcutPointLayout.rebuild();
        }

    }

    /** 弹出确认删除快捷点的对话框 */
    final void confirmDeleteShortcut(int shortcut) {
        // Maps slot index 0 to 3 to favourite type 1 to 4 plus a display name, and returns without
        // a dialog if that slot has no favourite. Any other index keeps type 5 and an empty name.
        int type = 5;
        String shortcutName = "";
        switch (shortcut) {
        case 0: // 家
            type = 1;
            shortcutName = "家";
            if (!hasHome) {
                return;
            }
            break;
        case 1: // 公司
            type = 2;
            shortcutName = "公司";
            if (!hasCompany) {
                return;
            }
            break;
        case 2:
            type = 3;
            shortcutName = "快捷点1";
            if (!hasShortcut1) {
                return;
            }
            break;
        case 3:
            type = 4;
            shortcutName = "快捷点2";
            if (!hasShortcut2) {
                return;
            }
            break;
        default:
            break;
        }
        // Cancel has no listener and just closes the dialog; confirm hands the chosen type to
        // ShortcutDeleteClickListener.
        DialogManager.showTwoButtonDialog(this, "提示", "是否要删除" + shortcutName + "吗？", "取消", "确定", null, new ShortcutDeleteClickListener(this, type), 0);

    }

    /** 删除指定类型的快捷点 */
    final void deleteShortcutsOfType(int type) {

        // After a removal, i-- keeps the index on the element that shifted into the freed slot.
        // For example, deleting type 3 from [1, 3, 3] removes index 1, steps back to 0, moves on
        // to 1 and removes the second 3.
        for (int i = 0; i < shortcuts.size(); i++) {
            if (shortcuts.get(i).getType() == type) {
                // Each matching entry is removed from the favourites before it is dropped
                // from the shortcut list.
                MapUtils.removeFavorite(shortcuts.get(i));
                shortcuts.remove(i--);
            }
        }
        // State is saved before the reload below so the change is persisted.
        App.saveState();

        // Reruns the resume logic to reload shortcuts from the stored favourites and rebuild the
        // four cells from scratch.
        onResume();
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // Each panel opens its own activity through navigateTo; other ids do nothing.
        switch (v.getId()) {
        case R.id.linearlayout_category:
            intent = new Intent(this, PoiCategoryActivity.class);
            navigateTo(intent);
            break;
        case R.id.linearlayout_favorites:
            intent = new Intent(this, FavoritesActivity.class);
            navigateTo(intent);
            break;
        case R.id.linearlayout_history:
            intent = new Intent(this, DestHistoryActivity.class);
            navigateTo(intent);
            break;
        default:
            break;
        }
    }

    /** 请求搜索建议 */
    boolean fetchSuggestions(String keywords) {
        // The request runs asynchronously and SuggestionResponseHandler gets the result, so the
        // true return only means it was sent.
        SearchClient.getInstance().requestSuggestions(keywords, new SuggestionResponseHandler(this));
        return true;
    }

    /**
     * 开始搜索
     * @param keyword
     *            搜索关键字
     */
    boolean startSearch(String keyword, boolean bVoice) {
        // Null or empty input shows a toast and returns false before the keyboard is hidden,
        // history is touched or a request is sent.
        if (keyword == null || "".equals(keyword)) {
            ToastUtil.showToast("搜索内容不能为空", 0);
            return false;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The input field's token: getCurrentFocus() is null when no view holds focus.
        imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // The progress dialog is shown only if none is visible, so repeated searches do not stack
        // dialogs.
        if (!ProgressDialogHelper.isShowing()) {
            ProgressDialogHelper.show(this, "正在搜索...");
        }

        // The keyword enters search history before the request is sent, whatever the result.
        MapUtils.addSearchHistory(keyword);

        // The keyword is passed to the callback too, along with the map center from MapUtils.
        ApiClient.getInstance().searchPoi(keyword, MapUtils.getCenterPoint(), 0, 10, "city", false, new PoiSearchCallbackImpl(this, keyword));
        return true;
    }

    /**
     * Builds the recognizer once, from onCreate, with the app id from a string resource, the "poi"
     * engine and a 16 kHz sample rate; this activity receives its callbacks.
     */
    public void initVoiceRecognizer() {
        voiceText = "";
        recognizerDialog = new RecognizerDialog(this, "appid=" + this.getString(R.string.voice_app_id));
        recognizerDialog.setListener(this);
        recognizerDialog.setEngine("poi", null, null);
        recognizerDialog.setSampleRate(SpeechConfig.RATE.rate16k);
    }

    public void startVoiceInput() {
        voiceText = "";
        recognizerDialog.show();
    }

    @Override
    public void onEnd(SpeechError error) {
    }

    @Override
    public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
        // Each batch's texts are joined and appended to voiceText; only the batch marked last
        // starts a search.
        StringBuilder builder = new StringBuilder();
        for (RecognizerResult result : results) {
            builder.append(result.text);
        }
        voiceText += builder.toString();
        if (isLast) {
            // 去除标点符号
            voiceText = voiceText.replaceAll("。|，|、", "");
            startSearch(voiceText, true);
        }
    }

    /**
     * Every code first dismisses the progress dialog. Code 1 opens the main activity, codes 2 to
     * 11 pick a matching message, and any other code shows the default "网络失败" under the
     * route-failure title.
     */
    public void showRouteError(int error) {
        ProgressDialogHelper.dismiss();
        if (error == 1) {
            openMainActivity();
        } else {
            String desc = "网络失败";
            switch (error) {
            case 2:// 网络连接超时
                desc = "网络超时";
                break;
            case 3:// 网络失败
                desc = "网络失败";
                break;
            case 4:// 请求参数错误
                desc = "请求参数错误";
                break;
            case 5:// 返回数据格式错误
                desc = "返回数据格式错误";
                break;
            case 6:// 起点周围没有道路
                desc = "起点周围没有道路";
                break;
            case 7:// 起点在步行街
                desc = "起点在步行街";
                break;
            case 8:// 终点周围没有道路
                desc = "终点周围没有道路";
                break;
            case 9:// 终点在步行街
                desc = "终点在步行街";
                break;
            case 10:
                desc = "途经点周围没有道路";
                break;
            case 11:
                desc = "途经点在步行街";
                break;
            default:
                break;
            }

            DialogManager.showMessage(this, "路径计算失败", desc, 0);
        }

    }

    public void openMainActivity() {
        Intent in = new Intent();
        in.setClass(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing MainActivity in the task come forward with the
        // activities above it closed, rather than a new copy being stacked.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        navigateTo(in);
    }

    void calculateRoute(GeoPoint geoPoint, String poiName) {
        // The destination name and point are stored in the guide manager before any distance
        // check, so they are set even when no route is requested.
        App.getGuideManager().SetDestNameAndLL(poiName, geoPoint);
        // a() and b() are divided by 1E6, e.g. 39908000 becomes 39.908, and passed to requestRoute
        // as the end point.
        double[] end = new double[]{geoPoint.a() / 1E6, geoPoint.b() / 1E6}; // 终点

        int pathSettings = AppSettings.getInstance().getPathPlan();
        // Path plan values of 5 or more are capped at 4, e.g. 7 becomes 4; lower values pass
        // unchanged.
        if (pathSettings >= 5) {
            pathSettings = 4;
        }
        // Within 1 km of the map center, no route is requested and only a message is shown, for
        // 3000 ms within 50 m and 2000 ms beyond.
        if (MapUtils.distanceMeters(MapUtils.getCenterPoint(), geoPoint) < 50) {
            DialogManager.showMessage(this, "提示", "起终点距离不足1公里，建议步行前往。", 3000);
        } else if (MapUtils.distanceMeters(MapUtils.getCenterPoint(), geoPoint) < 1000) {
            DialogManager.showMessage(this, "提示", "起终点距离不足1公里，建议步行前往。", 2000);
        } else {
            // The route is requested with the capped path plan; the progress dialog then stays up
            // until showRouteError dismisses it.
            App.getTbt().requestRoute(pathSettings, 1, end);

            if (!ProgressDialogHelper.isShowing()) {
                ProgressDialogHelper.show(this, "正在计算");
            }
        }
    }

}
