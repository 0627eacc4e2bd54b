/*
 * Holds the title, address and marker views that are looked up once per inflated row and stored as
 * its tag.
 */
package cn.velnovex.edog.function.map.navi.histroy;

import android.widget.ImageView;
import android.widget.TextView;

class HistoryViewHolder {
   TextView addressView;
   ImageView markerView;
   TextView titleView;
   final HistoryAdapter adapter;

   HistoryViewHolder(HistoryAdapter adapter) {
      this.adapter = adapter;
   }
}
