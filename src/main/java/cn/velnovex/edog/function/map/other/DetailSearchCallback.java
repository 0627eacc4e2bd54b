/*
 * Handles the reply to a keyword search made from the POI detail screen, the same way as the
 * category search. The progress dialog closes first. The pager is handed to MapUtils.setListener,
 * and the result screen opens only when page 1 has entries. Errors end in a network failure toast.
 */
package cn.velnovex.edog.function.map.other;

import android.content.Intent;
import android.widget.Toast;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.map.navi.search.SearchResultActivity;
import cn.velnovex.edog.model.SearchQuery;
import cn.velnovex.edog.network.DetailCallback;
import cn.velnovex.edog.thirdparty.json.JsonObject;
import cn.velnovex.edog.utils.PoiPager;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.ToastUtil;

import java.util.List;

class DetailSearchCallback implements DetailCallback {
	private final String keyword;

	public DetailSearchCallback(PoiDetailActivity owner, String k) {
		super();
		this.owner = owner;
		this.keyword = k;
	}

	private final PoiDetailActivity owner;

	@Override
	public void onResult(JsonObject data, SearchQuery query) {
		ProgressDialogHelper.dismiss();
		PoiPager pager = new PoiPager(data, query);
		MapUtils.setListener(pager);
		if (pager != null && pager.getPageCount() > 0) {

			try {
				List<?> currentPage = pager.getPage(1);
				// A first page with no entries ends here, and the result screen does not open.
				if (currentPage.size() < 1) {
					ToastUtil.showToast("抱歉，未搜索到相关结果",
							Toast.LENGTH_SHORT);
					return;
				}
			} catch (Exception e) {
				// An exception while reading page 1 is only printed, and control still falls
				// through to open the result screen.
				e.printStackTrace();
			}

			Intent intent = new Intent(owner, SearchResultActivity.class);
			try {
				intent.putExtra("keyword", keyword);
			} catch (Exception e) {
				intent.putExtra("keyword", "");
				e.printStackTrace();
			}

			// Only the keyword travels in the intent. The results are kept through
			// MapUtils.setListener.
			owner.navigateTo(intent);
		} else {
			// Reached when the pager reports zero pages.
			ToastUtil.showToast("没有检索到！", Toast.LENGTH_LONG);
		}
	}

	@Override
	public void onErrorCode(String url, String token, int code) {
		ProgressDialogHelper.dismiss();
		ToastUtil.showToast("网络连接失败，请检查！", Toast.LENGTH_LONG);
	}

	@Override
	public void onErrorDetail(final String token, final String message) {
		ProgressDialogHelper.dismiss();
		ToastUtil.showToast("网络连接失败，请检查！", Toast.LENGTH_LONG);
	}
}
