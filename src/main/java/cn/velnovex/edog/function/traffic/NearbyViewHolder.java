/*
 * Caches a nearby row's icon and text views so getView can refill a recycled row without looking
 * them up again.
 */
package cn.velnovex.edog.function.traffic;

import android.widget.ImageView;
import android.widget.TextView;

class NearbyViewHolder {
    ImageView icon;
    TextView title;
    TextView content;
    TextView time;
    final NearbyTrafficAdapter adapter;

    NearbyViewHolder(NearbyTrafficAdapter adapter) {
        this.adapter = adapter;
    }
}
