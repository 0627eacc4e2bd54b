/*
 * Negative-button handler of MainActivity's exit dialog: it dismisses the dialog, calls
 * ActivityStack.finishTopWithAnimation, and then finishes the MainActivity passed to its
 * constructor.
 */
package cn.velnovex.edog.function;

import android.content.DialogInterface;

import cn.velnovex.edog.utils.ActivityStack;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitDialogListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityStack.finishTopWithAnimation();
        activity.finish();
    }
}
