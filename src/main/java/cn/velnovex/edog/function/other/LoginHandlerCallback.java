/*
 * Handler callback that handles nothing: returning false lets the Handler's own handleMessage
 * process every message.
 */
package cn.velnovex.edog.function.other;

import android.os.Handler;
import android.os.Message;

class LoginHandlerCallback implements Handler.Callback {

    final LoginActivity activity;

    LoginHandlerCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
