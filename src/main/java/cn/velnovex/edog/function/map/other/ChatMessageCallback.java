/*
 * Hands the string delivered to onResult, despite that parameter's name, to the chat activity's
 * showMessages; the callback keeps no state of its own.
 */
package cn.velnovex.edog.function.map.other;

import cn.velnovex.edog.network.ResultCallback;

class ChatMessageCallback implements ResultCallback {

    final ChatActivity activity;

    ChatMessageCallback(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    /**
     * Only onResult shows anything; the other two error callbacks are ignored.
     */
    @Override
    public void onResult(String failureReason) {
        activity.showMessages(failureReason);
    }

    @Override
    public void onErrorCode(String errorCode, String title, int messageId) {
    }

    @Override
    public void onErrorDetail(String errorMessage, String errorDetail) {
    }

}
