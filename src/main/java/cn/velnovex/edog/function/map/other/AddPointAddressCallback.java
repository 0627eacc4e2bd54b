/*
 * Handles the reply to the add-point screen's address lookup, which the retry listener repeats
 * through reverseGeocode. Success and failure both close the progress dialog and hide the progress
 * bar. Success then stores and shows the address. Failure opens a retry or cancel dialog, and both
 * buttons get this callback so they can reach the activity.
 */
package cn.velnovex.edog.function.map.other;

import android.view.View;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.DialogManager;
import cn.velnovex.edog.utils.ProgressDialogHelper;

/**
 * 当前位置的回调
 */
class AddPointAddressCallback extends JsonResponseHandler {

    final AddPointActivity activity;

    AddPointAddressCallback(AddPointActivity addPointActivity) {
        activity = addPointActivity;
    }

    /**
     * Stores the address as the keyword "use my location" saves under, then shows it. Example: "X"
     * shows as "当前位置：X附近".
     */
    @Override
    public void onSuccess(String content) {
        ProgressDialogHelper.dismiss();
        // Concatenating with an empty string always yields a non-null String, so a null content
        // becomes the text "null".
        activity.keyword = content + "";
        activity.myAddressView.setText("当前位置：" + activity.keyword + "附近");
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        ProgressDialogHelper.dismiss();
        activity.progressBar.setVisibility(View.GONE);
        // Both dialog listeners receive this callback rather than the activity and reach the
        // activity through its activity field.
        DialogManager.showTwoButtonDialog(activity, "网络异常", "获取地址信息失败，是否重试?", "重试", "取消", new AddressRetryClickListener(this),
                new AddressCancelClickListener(this), 0);
    }
}
