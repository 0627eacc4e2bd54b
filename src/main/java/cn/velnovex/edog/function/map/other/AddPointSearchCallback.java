/*
 * Handles the result of a keyword POI search started from the add-point screen. It wraps the JSON
 * reply in a PoiPager and hands the pager to MapUtils. Unless the first page is empty, it opens
 * SearchResultActivity with the keyword and the static pointType. No pages or an empty first page
 * ends in a toast. Both error callbacks close the progress dialog and show a network-failure
 * toast.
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

class AddPointSearchCallback implements DetailCallback {

    final AddPointActivity activity;
    final String keyword;

    AddPointSearchCallback(AddPointActivity addPointActivity, String keyword) {
        this.activity = addPointActivity;
        this.keyword = keyword;
    }

    @Override
    public void onResult(JsonObject json, SearchQuery searchQuery) {
        ProgressDialogHelper.dismiss();
        PoiPager requestPager = new PoiPager(json, searchQuery);
        // The pager reaches MapUtils before any result check, so it is set even when nothing is
        // found and no result screen opens.
        MapUtils.setListener(requestPager);
        // A freshly constructed pager is never null, so getPageCount alone decides this branch;
        // zero pages lead to the "nothing found" toast.
        if (requestPager != null && requestPager.getPageCount() > 0) {
            try {
                if (requestPager.getPage(1).size() < 1) {// 不存在时候搜索不到
                    ToastUtil.showToast("抱歉，未搜索到相关结果", Toast.LENGTH_SHORT);
                    return;
                }
            } catch (Exception e) {
                // If reading page 1 throws, the exception is only printed and the result screen
                // still opens.
                e.printStackTrace();
            }
            Intent intent = new Intent(activity, SearchResultActivity.class);
            try {
                intent.putExtra("keyword", keyword);
            } catch (Exception e) {
                intent.putExtra("keyword", "");
                e.printStackTrace();
            }
            // pointType is read as a static field of AddPointActivity, not from the held instance.
            intent.putExtra("type", AddPointActivity.pointType);
            activity.navigateTo(intent);
        } else {
            ToastUtil.showToast("没有检索到！", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onErrorCode(String errorCode, String title, int messageId) {
        ProgressDialogHelper.dismiss();
        ToastUtil.showToast("网络连接失败，请检查！", Toast.LENGTH_LONG);
    }

    @Override
    public void onErrorDetail(String errorMessage, String errorDetail) {
        ProgressDialogHelper.dismiss();
        ToastUtil.showToast("网络连接失败，请检查！", Toast.LENGTH_LONG);
    }

}
