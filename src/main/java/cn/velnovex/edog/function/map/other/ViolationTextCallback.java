/*
 * Writes fetched text into the violation screen's location label and closes the progress dialog in
 * both outcomes.
 */
package cn.velnovex.edog.function.map.other;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.ProgressDialogHelper;

/**
 * 文字获取回调处理
 */
class ViolationTextCallback extends JsonResponseHandler {

    final ViolationActivity activity;

    ViolationTextCallback(ViolationActivity violationActivity) {
        activity = violationActivity;
    }


    @Override
    public void onSuccess(final String content) {
        ProgressDialogHelper.dismiss();
        // Appending an empty string passes the text "null" to setText when the reply is null.
        activity.locationNameView.setText(content + "");
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // On failure the progress dialog closes and the location label is blanked.
        ProgressDialogHelper.dismiss();
        activity.locationNameView.setText("");
    }
}
