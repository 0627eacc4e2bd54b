/*
 * Submits a camera comment. When a point id is set and the trimmed text is not blank, it posts a
 * message through MessageDispatcher and closes the screen.
 */
package cn.velnovex.edog.function.map.other;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.velnovex.edog.message.MessageDispatcher;
import cn.velnovex.edog.utils.ToastUtil;

class CameraCommentSubmitListener implements View.OnClickListener {

    final CameraCommentActivity activity;

    CameraCommentSubmitListener(CameraCommentActivity cameraCommentActivity) {
        activity = cameraCommentActivity;
    }

    @Override
    public void onClick(View v) {
        // A pointId of -1 makes the click do nothing, not even a toast.
        if (activity.pointId != -1) {
            if (activity.commentInput.getText().toString().trim().equals("")) {
                ToastUtil.showToast("请输入评论", Toast.LENGTH_LONG);
            } else {
                Message message = new Message();
                message.what = 4102;
                // The payload joins the id and the trimmed text with "&". For example, id 12 and
                // text " hi " give "12&hi".
                message.obj = activity.pointId + "&" + activity.commentInput.getText().toString().trim();
                MessageDispatcher.getInstance().sendMessage(message);
                activity.finishWithAnimation();
            }
        }
    }
}
