package cn.velnovex.edog.function;

import android.content.DialogInterface;

/**
 * Background button of the exit dialog: the app keeps running behind the home screen.
 */
class BackgroundRunListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    BackgroundRunListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.moveTaskToBack(true);
    }
}
