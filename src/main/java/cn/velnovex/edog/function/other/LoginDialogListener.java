/*
 * Reacts to one button of a login dialog by scrolling the login scroll view toward the main
 * layout.
 */
package cn.velnovex.edog.function.other;

import cn.velnovex.edog.widget.DialogButtonListener;

class LoginDialogListener implements DialogButtonListener {
    final LoginActivity activity;

    LoginDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int which) {
        // Any other button value is ignored.
        if (which == -3) {
            activity.scrollToView(activity.scrollView, activity.mainLayout);
        }
    }
}
