/*
 * Moves from the chat screen to the camera comment screen, passing the point id along.
 */
package cn.velnovex.edog.function.map.other;

import android.content.Intent;
import android.view.View;

class ChatCommentClickListener implements View.OnClickListener {

    final ChatActivity activity;

    ChatCommentClickListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    /**
     * Opens the comment screen with ChatActivity.pointId as "pid", then closes the chat.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CameraCommentActivity.class);
        // pointId is read as a static field of ChatActivity rather than from the held instance, so
        // it carries whatever value was last stored there.
        intent.putExtra("pid", ChatActivity.pointId);
        activity.startActivity(intent);
        activity.finishWithAnimation();
    }
}
