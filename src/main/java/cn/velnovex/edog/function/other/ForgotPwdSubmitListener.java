/*
 * On click, sends the activity's email field text to resetPassword, with leading and trailing
 * spaces dropped by trim before the reset.
 */
package cn.velnovex.edog.function.other;

import android.view.View;

class ForgotPwdSubmitListener implements View.OnClickListener {
    final ForgotPwdActivity activity;

    ForgotPwdSubmitListener(ForgotPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetPassword(activity.emailField.editText.getText().toString().trim());
    }
}
