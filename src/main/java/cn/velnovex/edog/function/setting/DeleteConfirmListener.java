/*
 * On confirming the delete dialog, closes it and removes the chosen city from OfflineMapManager's
 * download list by its id.
 */
package cn.velnovex.edog.function.setting;

import android.content.DialogInterface;

import cn.velnovex.edog.model.CityInfo;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final OfflineMapDeleteListener owner;
    /**
     * The city captured when the dialog was built, so it fixes which entry is removed.
     */
    final CityInfo city;

    DeleteConfirmListener(OfflineMapDeleteListener owner, CityInfo city) {
        this.owner = owner;
        this.city = city;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        OfflineMapManager.getInstance().removeFromDownload(
                city.getId());
    }

}
