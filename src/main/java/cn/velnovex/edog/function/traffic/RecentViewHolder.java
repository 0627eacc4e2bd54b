/*
 * Caches a recent row's icon, title and time views so recycled rows skip the view lookups.
 */
package cn.velnovex.edog.function.traffic;

import android.widget.ImageView;
import android.widget.TextView;

class RecentViewHolder {
    ImageView icon;
    TextView title;
    TextView time;
    final RecentBroadcastAdapter adapter;

    RecentViewHolder(RecentBroadcastAdapter adapter) {
        this.adapter = adapter;
    }
}
