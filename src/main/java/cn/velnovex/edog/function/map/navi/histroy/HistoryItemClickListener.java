/*
 * Passes a tapped row's position to DestHistoryActivity.navigateToItem, which starts route
 * calculation for that history entry.
 */
package cn.velnovex.edog.function.map.navi.histroy;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
   final DestHistoryActivity activity;

   HistoryItemClickListener(DestHistoryActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.activity.navigateToItem(position);
   }
}
