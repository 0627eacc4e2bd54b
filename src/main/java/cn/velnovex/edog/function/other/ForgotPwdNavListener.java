/*
 * Closes the forgot-password screen through the activity's animated finish when the bound view is
 * clicked.
 */
package cn.velnovex.edog.function.other;

import android.view.View;

class ForgotPwdNavListener implements View.OnClickListener {
    final ForgotPwdActivity activity;

    ForgotPwdNavListener(ForgotPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithAnimation();
    }
}
