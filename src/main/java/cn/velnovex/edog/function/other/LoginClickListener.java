/*
 * Closes the login screen through the activity's animated finish whenever the bound view is
 * clicked.
 */
package cn.velnovex.edog.function.other;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithAnimation();
    }
}
