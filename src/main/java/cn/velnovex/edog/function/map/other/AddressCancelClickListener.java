/*
 * Cancel button of the address-failure dialog: closes the dialog, then finishes the add-point
 * activity, which it reaches through the parent callback.
 */
package cn.velnovex.edog.function.map.other;

import android.view.View;

import cn.velnovex.edog.utils.DialogManager;

class AddressCancelClickListener implements View.OnClickListener {
    final AddPointAddressCallback parent;

    AddressCancelClickListener(AddPointAddressCallback addressCallback) {
        parent = addressCallback;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialog();
        parent.activity.finish();
    }
}
