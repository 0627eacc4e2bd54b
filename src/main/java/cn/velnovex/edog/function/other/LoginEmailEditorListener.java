/*
 * Starts a login when the keyboard's Done action fires in the login email field, and consumes only
 * that action.
 */
package cn.velnovex.edog.function.other;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEmailEditorListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEmailEditorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean retValue = false;
        // Other action ids return false, so the field keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.login();
            retValue = true;
        }
        return retValue;
    }
}
