/*
 * Returns false for every long press, so the event is not consumed and the ListView goes on to
 * open the row's context menu.
 */
package cn.velnovex.edog.function.map.navi.histroy;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
   final DestHistoryActivity activity;

   HistoryItemLongClickListener(DestHistoryActivity activity) {
      this.activity = activity;
   }

   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      return false;
   }
}
