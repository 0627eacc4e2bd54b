/*
 * Handles the outcome of a POI search for one keyword. On success it closes the progress dialog,
 * wraps the JSON in a PoiPager and stores it through MapUtils.setListener, where
 * SearchResultActivity reads it. It then opens that screen with the keyword. An empty result or an
 * error shows a toast instead.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.content.Intent;
import android.widget.Toast;

import cn.velnovex.edog.model.SearchQuery;
import cn.velnovex.edog.network.DetailCallback;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.utils.PoiPager;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.ToastUtil;

import com.amap.mapapi.core.PoiItem;

import java.util.List;

class PoiSearchCallbackImpl implements DetailCallback {

	final SearchMainActivity activity;
	final String keyword;

	PoiSearchCallbackImpl(SearchMainActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onResult(cn.velnovex.edog.thirdparty.json.JsonObject result, SearchQuery searchQuery) {
		ProgressDialogHelper.dismiss();
		PoiPager pager = new PoiPager(result, searchQuery);
		// The pager is stored before any check, so even an empty result replaces the previously
		// stored one.
		MapUtils.setListener(pager);
		if (pager != null && pager.getPageCount() > 0) {
			// A page count above zero with an empty first page shows the no-results toast and
			// opens nothing. If reading the page throws, the error is printed and the result
			// screen still opens.
			try {
				List<PoiItem> tmpPoiItems = pager.getPage(1);
				if (tmpPoiItems.size() < 1) {
					ToastUtil.showToast("抱歉，未搜索到相关结果", Toast.LENGTH_SHORT);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Intent intent = new Intent(activity, SearchResultActivity.class);
			try {
				intent.putExtra("keyword", keyword);
			} catch (Exception e) {
				intent.putExtra("keyword", "");
				e.printStackTrace();
			}
			activity.navigateTo(intent);
		} else {
			ToastUtil.showToast("没有检索到！", Toast.LENGTH_LONG);
		}
	}

	@Override
	public void onErrorCode(String errorMsg, String errorDetail, int resultCode) {
		// Both error callbacks close the dialog and show the same network-failure toast; the error
		// details are not shown.
		ProgressDialogHelper.dismiss();
		ToastUtil.showToast("网络连接失败，请检查！", Toast.LENGTH_LONG);
	}

	@Override
	public void onErrorDetail(String errorMsg, String errorDetail) {
		ProgressDialogHelper.dismiss();
		ToastUtil.showToast("网络连接失败，请检查！", Toast.LENGTH_LONG);
	}

}
