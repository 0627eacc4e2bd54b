/*
 * Builds each history row's context menu with two group-0 entries, ids 2 and 3, which
 * DestHistoryActivity.onContextItemSelected handles as delete-one and delete-all.
 */
package cn.velnovex.edog.function.map.navi.histroy;

import android.view.ContextMenu;
import android.view.View;

import cn.velnovex.edoglite.R;

class HistoryContextMenuListener implements View.OnCreateContextMenuListener {
   final DestHistoryActivity activity;

   HistoryContextMenuListener(DestHistoryActivity activity) {
      this.activity = activity;
   }

   public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
      menu.add(0, 2, 0, R.string.menu_delete_item);
      menu.add(0, 3, 0, R.string.menu_delete_all);
   }
}
