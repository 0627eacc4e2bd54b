/*
 * Lets the Done key in the register password field submit the form, the same as the register
 * button in the title bar.
 */
package cn.velnovex.edog.function.other;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterActivity activity;

    RegisterEditorActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean retValue = false;
        // Other action ids return false, so the field handles them as usual.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submitForm();
            retValue = true;
        }
        return retValue;
    }
}
