/*
 * Ends a violation request. Success reports status 2 to StatusReporter, closes the progress dialog
 * and finishes the screen. Either error closes the dialog and reports status 3, but leaves the
 * screen open.
 */
package cn.velnovex.edog.function.map.other;

import cn.velnovex.edog.network.ResultCallback;
import cn.velnovex.edog.status.StatusReporter;
import cn.velnovex.edog.utils.ProgressDialogHelper;

/**
 * 请求结果回调处理
 */
class ViolationRequestCallback implements ResultCallback {

    final ViolationActivity activity;

    ViolationRequestCallback(ViolationActivity violationActivity) {
        activity = violationActivity;
    }

    @Override
    public void onResult(String failureReason) {
        // On success the status is reported before the dialog closes; the error paths close the
        // dialog first.
        StatusReporter.getInstance(activity).report(2);
        ProgressDialogHelper.dismiss();
        activity.finish();
    }

    @Override
    public void onErrorCode(String errorCode, String title, int messageId) {
        ProgressDialogHelper.dismiss();
        StatusReporter.getInstance(activity).report(3);
    }

    @Override
    public void onErrorDetail(String errorMessage, String errorDetail) {
        ProgressDialogHelper.dismiss();
        StatusReporter.getInstance(activity).report(3);
    }

}
