/*
 * Shows POI search categories as an expandable list. Group and child data come from
 * SearchCategories and are bound through FavoritesExpandableAdapter. Child clicks are handled by
 * CategoryChildClickListener. search checks the keyword, records it, shows a progress dialog and
 * sends the request to ApiClient, with results going to CategorySearchCallback.
 */
package cn.velnovex.edog.function.map.other;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.velnovex.edog.callback.ActivityCallback;
import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.map.navi.favorite.FavoritesExpandableAdapter;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.SearchCategories;
import cn.velnovex.edog.utils.ToastUtil;
import cn.velnovex.edog.widget.ExpandListView;
import cn.velnovex.edoglite.R;

import java.util.List;
import java.util.Map;

public class PoiCategoryActivity extends BaseActivity {
	private ExpandListView categoryList = null;
	private FavoritesExpandableAdapter adapter = null;
	private List<Map<String, String>> groups = null;
	List<List<Map<String, String>>> children = null;
	private String keyword; // 搜索关键词
	private ActivityCallback callback = new PoiCategoryCallback(this);

	// 组件初始化：标题栏，类型列表
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayoutId(R.layout.view_poi_category);
		this.setupToolbar(); // 标题栏设置
		this.setupCategoryList(); // 设置类型列表
	}

	private void setupToolbar() {
		// 左侧
		this.showLeftButton();
		this.setLeftButtonRes(R.string.navi);

		// 右侧界面
		this.getRightButton().setText(R.string.close);

		this.setTitleResource(R.string.search_type);
		this.setLeftClickListener(new CategoryActionClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	            this.finishWithAnimation();
	            break;
	    }
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化类别列表:一级目录，子目录
	 */
	@SuppressWarnings("deprecation")
	private void setupCategoryList() {
		categoryList = (ExpandListView) findViewById(R.id.list_poi_category);
		// The header is inflated with the list as parent but not attached, so the list can place
		// it itself; it reuses the group row layout.
		categoryList.setHeaderView(getLayoutInflater().inflate(
				R.layout.category_group_header, categoryList, false));
		// A null indicator removes the default expand arrow from group rows.
		categoryList.setGroupIndicator(null);

		groups = SearchCategories.getInstance().getCategories();
		children = SearchCategories.getInstance().getGroups();
		// Each group map's "g" value is shown in R.id.groupto. Each child map's "c" value is shown
		// in R.id.childto, with children.get(i) holding the rows of group i.
		adapter = new FavoritesExpandableAdapter(this, categoryList, groups,
				R.layout.category_group_header, new String[] { "g" },
				new int[] { R.id.groupto }, children,
				R.layout.category_child, new String[] { "c" },
				new int[] { R.id.childto });

		categoryList.setAdapter(adapter);

		// 设置行间分隔的高度
		categoryList.setDividerHeight(0);
		categoryList.setHeaderDividersEnabled(true);
		// A zero cache colour hint keeps the list background transparent while scrolling.
		categoryList.setCacheColorHint(0);

		categoryList
				.setOnChildClickListener(new CategoryChildClickListener(this));
	}

	/**
	 * Unlike the search in AddPointActivity, this one keeps the keyword in a field.
	 */
	final boolean search(String keyword, boolean tryOtherCities) {
		// A null or empty keyword gets a toast and false; no history is recorded and no request is
		// sent.
		if ((keyword == null) || "".equals(keyword)) {
			ToastUtil.showToast("搜索内容不能为空", Toast.LENGTH_SHORT);
			return false;
		}

		MapUtils.addSearchHistory(keyword); // 记录本次搜索记录
		this.keyword = keyword; // 保存关键词

		if (!ProgressDialogHelper.isShowing()) {
			ProgressDialogHelper.show(this, "正在搜索...");
		}

		// The keyword is stored and added to history before the request. Results are searched
		// around MapUtils' current centre point and delivered to CategorySearchCallback together
		// with the keyword.
		ApiClient.getInstance().searchPoi(keyword, MapUtils.getCenterPoint(),
				0, 10, "city", tryOtherCities, new CategorySearchCallback(this, keyword));

		return true;
	}
}
