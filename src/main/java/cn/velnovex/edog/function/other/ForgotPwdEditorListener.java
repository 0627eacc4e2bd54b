/*
 * Lets the keyboard's Done action on the forgot-password screen start a reset, using the same call
 * and trimmed email text that the submit button uses.
 */
package cn.velnovex.edog.function.other;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ForgotPwdEditorListener implements TextView.OnEditorActionListener {
    final ForgotPwdActivity activity;

    ForgotPwdEditorListener(ForgotPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean retValue = false;
        // Only Done is consumed. Other action ids return false, so the text field handles them as
        // usual.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.resetPassword(activity.emailField.editText.getText().toString().trim());
            retValue = true;
        }
        return retValue;
    }
}
