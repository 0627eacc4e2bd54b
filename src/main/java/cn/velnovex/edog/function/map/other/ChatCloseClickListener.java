/*
 * Closes the chat screen through finishWithAnimation when its view is clicked; it holds no other
 * state.
 */
package cn.velnovex.edog.function.map.other;

import android.view.View;

class ChatCloseClickListener implements View.OnClickListener {

    final ChatActivity activity;

    ChatCloseClickListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnimation();
    }
}
