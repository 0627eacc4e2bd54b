/*
 * Bound to the register screen's cancel button. A click leaves the screen through its animated
 * finish without submitting.
 */
package cn.velnovex.edog.function.other;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithAnimation();
    }
}
