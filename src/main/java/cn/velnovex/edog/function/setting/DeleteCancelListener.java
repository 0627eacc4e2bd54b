/*
 * Dismisses the delete confirmation dialog when the user cancels, leaving the download list as it
 * was.
 */
package cn.velnovex.edog.function.setting;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final OfflineMapDeleteListener owner;

    DeleteCancelListener(OfflineMapDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
