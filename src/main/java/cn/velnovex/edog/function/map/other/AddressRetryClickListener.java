/*
 * Retry button of the address-failure dialog: asks the activity to look up the address of its last
 * location again, then closes the dialog.
 */
package cn.velnovex.edog.function.map.other;

import android.view.View;

import cn.velnovex.edog.utils.DialogManager;

class AddressRetryClickListener implements View.OnClickListener {
    final AddPointAddressCallback parent;

    AddressRetryClickListener(AddPointAddressCallback addressCallback) {
        parent = addressCallback;
    }

    @Override
    public void onClick(View v) {
        // With no lastLocation no request is made, but the dialog still closes.
        if (parent.activity.lastLocation != null) {
            parent.activity.reverseGeocode(parent.activity.lastLocation.getLatitude(),
                    parent.activity.lastLocation.getLongitude());
        }
        DialogManager.dismissDialog();
    }
}
