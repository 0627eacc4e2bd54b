/*
 * Holds a city row's name, state, size and icon views so that CityListAdapter can reuse a row
 * without looking them up again.
 */
package cn.velnovex.edog.function.setting;

import android.widget.ImageView;
import android.widget.TextView;

class CityViewHolder {
    final CityListAdapter adapter;
    TextView nameView;
    TextView stateView;
    TextView sizeView;
    ImageView iconView;

    CityViewHolder(CityListAdapter adapter) {
        this.adapter = adapter;
    }
}
