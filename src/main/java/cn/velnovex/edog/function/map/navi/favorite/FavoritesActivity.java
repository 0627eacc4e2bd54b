/*
 * Lists saved favourite destinations, led by four fixed slots (home, company and two shortcuts),
 * and starts route planning to a tapped entry. onCreate builds the list with its header add button
 * and listeners, then registers a navigation receiver that onDestroy unregisters. onResume
 * rebuilds favorites from the App store through refreshFavorites and hands a copy to
 * FavoritesAdapter. Row taps come back through FavoriteItemClickListener to openFavorite and
 * startRoute, while the context menu deletes one entry or clears all, saving through App and
 * refilling the slots. showRouteError reports a failure code, or for type 1 returns to
 * MainActivity.
 */
package cn.velnovex.edog.function.map.navi.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.model.FavoriteEntry;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edog.utils.DialogManager;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends BaseActivity {
	private ListView favoritesList;
	private Button addButton;
	/**
	 * Package-private so FavoriteItemClickListener can read the entries. Index i here is list row
	 * i + 1 because of the header. The one instance from initListView is refilled, never replaced.
	 */
	ArrayList<FavoriteEntry> favorites;
	private FavoritesAdapter adapter;
	/**
	 * Created in onCreate and unregistered in onDestroy; no other method touches it.
	 */
	private FavoriteNaviReceiver naviHelper = null;
	private AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new FavoriteItemLongClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayoutId(R.layout.favorites);
		setupTitleBar();
		this.initListView();
		// Registration comes after initListView. The constructor receives this activity in both
		// arguments.
		this.naviHelper = new FavoriteNaviReceiver(this, this);
		this.naviHelper.register("com.autonavi.action.INTENT_ACTION_NAVI");
	}// end onCreate()

	private void setupTitleBar() {
		showLeftButton();
		setLeftButtonRes(R.string.navi);
		setTitleResource(R.string.my_favorite);
		setLeftClickListener(new BackClickListener(this));
	}// end setupTitleBar()

	/**
	 * The back key first runs finishWithAnimation, then the event still goes to the base class,
	 * whose result is returned.
	 */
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
	}// end onKeyDown()

	@Override
	public void onResume() {
		super.onResume();
		refreshFavorites();
		// refreshFavorites refills favorites first, then replaceItems gives the adapter its own
		// copy. The adapter sees no later change to favorites until the next replaceItems.
		adapter.replaceItems(favorites);
	}// end onResume()

	@Override
	protected void onDestroy() {
		// Unregisters the receiver from onCreate before the base teardown.
		naviHelper.unregister();
		super.onDestroy();
	}// end onDestroy()

	/**
	 * Takes an index into favorites (row position minus one) and ignores indexes at or past the
	 * end. It stores the entry's poi through MapUtils.saveFavoritePoi, picks a label and passes
	 * getPoi().e() with that label to startRoute. FavoriteItemClickListener sends slot indexes 0
	 * to 3 here only when their poi is set.
	 */
	final void openFavorite(int position) {
		if (position < favorites.size()) {
			MapUtils.saveFavoritePoi(favorites.get(position).getPoi());
			String name = "";
			// An empty stored name falls back to getPoi().c(); any other name, including a blank
			// one, is used as it is.
			if ("".equals(favorites.get(position).getName())) {
				name = favorites.get(position).getPoi().c();
			}// end if
			else {
				name = favorites.get(position).getName();
			}// end else
			startRoute(favorites.get(position).getPoi().e(), name);
		}// end if
	}// end openFavorite()

	/**
	 * Rebuilds favorites from App.getFavoriteEntries so that the first four entries are types 1 to
	 * 4 in order, inserting a placeholder with a null poi wherever the stored list lacks one.
	 * Example: a stored list of X (type 2) and Y (type 5) gains home at 0, keeps X at 1, then
	 * gains both shortcut placeholders, ending as home, X, shortcut 1, shortcut 2, Y.
	 */
	private void refreshFavorites() {
		List<FavoriteEntry> g_favorites = MapUtils.jsonToTypedPois(App.getFavoriteEntries());
		if (g_favorites != null) {
			// 判断回家
			if (g_favorites.size() > 0) {
				// Each check compares a single index, so a slot entry found later in the stored
				// list stays where it is and a placeholder is inserted ahead of it.
				if (g_favorites.get(0).getType() != 1) {
					g_favorites.add(0, new FavoriteEntry("回家", 1, null));
				}
			}// end if
			else {
				g_favorites.add(0, new FavoriteEntry("回家", 1, null));
			}
			// 判断去公司
			if (g_favorites.size() > 1) {
				if (g_favorites.get(1).getType() != 2) {
					g_favorites.add(1, new FavoriteEntry("公司", 2, null));
				}
			}// end if
			else {
				g_favorites.add(1, new FavoriteEntry("公司", 2, null));
			}
			// 判断快捷点1
			if (g_favorites.size() > 2) {
				if (g_favorites.get(2).getType() != 3) {
					g_favorites.add(2, new FavoriteEntry("快捷点1", 3, null));
				}
			}// end if
			else {
				g_favorites.add(2, new FavoriteEntry("快捷点1", 3, null));
			}
			// 判断快捷点2
			if (g_favorites.size() > 3) {
				if (g_favorites.get(3).getType() != 4) {
					g_favorites.add(3, new FavoriteEntry("快捷点2", 4, null));
				}
			}// end if
			else {
				g_favorites.add(3, new FavoriteEntry("快捷点2", 4, null));
			}
		}// end if
		else {
			// When nothing is parsed, the list is only the four placeholders.
			g_favorites = new ArrayList<FavoriteEntry>();
			// 回家
			g_favorites.add(new FavoriteEntry("回家", 1, null));
			// 公司
			g_favorites.add(1, new FavoriteEntry("公司", 2, null));
			// 快捷点1
			g_favorites.add(2, new FavoriteEntry("快捷点1", 3, null));
			// 快捷点2
			g_favorites.add(3, new FavoriteEntry("快捷点2", 4, null));
		}// end else
		if (g_favorites != null) {
			// Refills the one list instance made in initListView; the adapter keeps its own copy
			// until replaceItems is called.
			favorites.clear();
			favorites.addAll(g_favorites);
		}
	}// end refreshFavorites()

	private void initListView() {
		favoritesList = (ListView) this.findViewById(R.id.lv_favorites);
		LayoutInflater inflater = LayoutInflater.from(this);
		// The header with the add button takes list position 0, so row positions are one more than
		// indexes into favorites. It is not selectable, so it is neither tapped nor long-pressed as a row.
		View head = inflater.inflate(R.layout.fav_list_header, null);
		addButton = (Button) head.findViewById(R.id.btn_add_fav);
		favoritesList.addHeaderView(head, null, false);
		addButton.setOnClickListener(new AddFavoriteClickListener(this));
		// This list must exist before onResume calls refreshFavorites, which clears and refills
		// it.
		favorites = new ArrayList<FavoriteEntry>();
		adapter = new FavoritesAdapter(this);
		favoritesList.setAdapter(adapter);
		favoritesList.setOnItemClickListener(itemClickListener);
		favoritesList.setDividerHeight(0);
		favoritesList.setHeaderDividersEnabled(false);
		favoritesList.setCacheColorHint(0);
		favoritesList.setOnItemLongClickListener(itemLongClickListener);
		// Long presses go unconsumed by itemLongClickListener, so this listener's menu appears and
		// onContextItemSelected handles the choices.
		favoritesList.setOnCreateContextMenuListener(new FavoriteContextMenuListener(this));
	}// end initListView()

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		if (item.getGroupId() == 0) {
			// getItemId returns the position, so subtracting one removes the header offset: row 3
			// maps to favorites index 2.
			int position = (int) adapter.getItemId(info.position) - 1;
			if (position >= 0 && position < favorites.size()) {
				// 删除收藏点
				if (item.getItemId() == 2) {
					// 如果是系统默认地址，则恢复未设置状态
					// 恢复新的数据
					if (position < 4) {
						// A slot with a poi is removed from storage and from the list, and the
						// refresh below puts its placeholder back. A slot that is already a
						// placeholder falls through to the base class with nothing changed.
						if (favorites.get(position).getPoi() != null) {
							MapUtils.removeFavorite(favorites.get(position));
							// 移除点数据
							favorites.remove(position);
						}// end if
						else {
							return super.onContextItemSelected(item);
						}
					}// end if
					else {
						// 删除动态地址
						if (favorites.get(position).getPoi() != null) {
							MapUtils.removeFavorite(favorites.get(position));
						}// end if
						// Any other entry leaves the list whether or not it had a stored poi.
						favorites.remove(position);
					}// end else
					// 刷新ListView
					adapter.replaceItems(favorites);
					// Saved before refreshFavorites rebuilds the list from the stored favourites.
					App.saveFavorites();
					// 重新获取输入
					refreshFavorites();
					// 刷新ListView
					adapter.replaceItems(favorites);
				}// end if
				else if (item.getItemId() == 3) {
					// 全部恢复未设置状态
					favorites.clear();
					// 刷新ListView
					adapter.replaceItems(favorites);
					// 数据清空
					App.clearFavorites();
					App.saveFavorites();
					// 提取恢复出厂设置的地址信息
					refreshFavorites();
					// 刷新ListView
					adapter.replaceItems(favorites);
				}
			}// end if
			else {
				// Indexes outside favorites change nothing.
				return super.onContextItemSelected(item);
			}
		}// end if
		return super.onContextItemSelected(item);
	}// end onContextItemSelected()

	/**
	 * Dismisses the progress dialog first. Type 1 then leaves for MainActivity through
	 * returnToMain, and types 2 to 11 pick the message for the failure dialog. Any other type
	 * keeps the default network-failure text, the same text as type 3.
	 */
	public void showRouteError(int type) {
		ProgressDialogHelper.dismiss();
		if (type == 1) {
			returnToMain();
		} else {
			String msg = "网络失败";
			switch (type) {
			case 2:
				msg = "网络超时";
				break;
			case 3:
				msg = "网络失败";
				break;
			case 4:
				msg = "请求参数错误";
				break;
			case 5:
				msg = "返回数据格式错误";
				break;
			case 6:
				msg = "起点周围没有道路";
				break;
			case 7:
				msg = "起点在步行街";
				break;
			case 8:
				msg = "终点周围没有道路";
				break;
			case 9:
				msg = "终点在步行街";
				break;
			case 10:
				msg = "途经点周围没有道路";
				break;
			case 11:
				msg = "途经点在步行街";
				break;
			default:
				break;
			}
			DialogManager.showMessage(this, "路径计算失败", msg, 0);
		}// end if
	}// end showRouteError()

	public void returnToMain() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the top and
		// finishes the activities above it, this one included.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		navigateTo(intent);
	}// end returnToMain()

	private void startRoute(GeoPoint destPoint, String label) {
		App.getGuideManager().SetDestNameAndLL(label, destPoint);
		// Converts the integer coordinates from a() and b() to doubles by dividing by 1E6, so
		// 116400000 becomes 116.4.
		double[] points = new double[] { destPoint.a() / 1E6, destPoint.b() / 1E6 };
		int pathPlan = AppSettings.getInstance().getPathPlan();
		// Path plan values of 5 and above are capped at 4, so a stored 7 is requested as 4; values
		// below 5 pass unchanged.
		if (pathPlan >= 5) {
			pathPlan = 4;
		}
		GeoPoint centerPoint = MapUtils.getCenterPoint();
		// 获取中心点到目标点的距离
		float dist = MapUtils.distanceMeters(centerPoint, destPoint);
		// Under 1 km from the map centre no route is requested and only a hint is shown.
		if (dist < 1000) {
			DialogManager.showMessage(this, "提示", "起终点距离不足1公里，建议步行前往。", 3000);
		}// end if
		else {
			App.getTbt().requestRoute(pathPlan, 1, points);
			// The progress dialog is shown only if one is not already up; showRouteError dismisses
			// it.
			if (!ProgressDialogHelper.isShowing()) {
				ProgressDialogHelper.show(this, "正在计算");
			}// end if
		}// end else
	}// end startRoute()
}// end class FavoritesActivity
