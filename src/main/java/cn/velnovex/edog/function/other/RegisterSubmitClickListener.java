/*
 * Bound to the register button in the title bar. A click validates and submits the form through
 * submitForm.
 */
package cn.velnovex.edog.function.other;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitForm();
    }
}
