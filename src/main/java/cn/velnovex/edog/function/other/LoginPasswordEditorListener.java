/*
 * Starts a login when the keyboard's Done action fires in the password field, the same login the
 * email field's listener starts.
 */
package cn.velnovex.edog.function.other;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginPasswordEditorListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginPasswordEditorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean retValue = false;
        // Only Done is consumed; other action ids fall through with false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.login();
            retValue = true;
        }
        return retValue;
    }
}
