/*
 * Refilters GeoCoder's cities on each text change and pushes the result into the offline-map
 * activity's city list.
 */
package cn.velnovex.edog.function.setting;

import android.text.Editable;
import android.text.TextWatcher;

import cn.velnovex.edog.model.GeoCoder;

class CitySearchWatcher implements TextWatcher {
    final OfflineMapActivity activity;

    CitySearchWatcher(OfflineMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The filter must run before getCities so that the adapter receives the narrowed list.
        GeoCoder.getInstance().filter(s.toString());
        if (activity.citysAdapter != null) {
            activity.citysAdapter.setCities(GeoCoder.getInstance().getCities());
        }
        // The list view is rebound on every change, whether or not the adapter was updated.
        activity.citysListView.bindAdapter(activity.citysAdapter);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Do nothing
    }
}
