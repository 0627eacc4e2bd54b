/*
 * Relays the board picture result to the fragment. Success posts message 1 to the fragment's
 * handler, then message 21 with a title string to the traffic handler if one is registered. Errors
 * post 3 for "CONNECT_ERROR" and 2 for any other code. Nothing is sent once the fragment is
 * cancelled.
 */
package cn.velnovex.edog.function.traffic;

import android.os.Message;

import cn.velnovex.edog.App;

class BoardDataCallback implements RequestCallback {
    final TrafficBoardFragment fragment;

    BoardDataCallback(TrafficBoardFragment boardFragment) {
        fragment = boardFragment;
    }

    public void onSuccess() {
        if (!fragment.cancelled) {
            fragment.handler.sendEmptyMessage(1);
            Message msg = new Message();
            msg.what = 21;
            msg.obj = "路况看板";
            if (App.messageCenter.getTrafficHandler() != null)
                App.messageCenter.getTrafficHandler().sendMessage(msg);
        }
    }

    public void onError(Throwable throwable, String s) {
        if (!fragment.cancelled) {
            if ("CONNECT_ERROR".equals(s))
                fragment.handler.sendEmptyMessage(3);
            else
                fragment.handler.sendEmptyMessage(2);
        }
    }
}
