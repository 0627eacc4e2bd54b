/*
 * Builds a long-press menu for a view with two entries in group 0, item ids 2 and 3, labelled as
 * delete-one and delete-all.
 */
package cn.velnovex.edog.function.map.navi.favorite;

import android.view.ContextMenu;
import android.view.View;

import cn.velnovex.edoglite.R;

class FavoriteContextMenuListener implements View.OnCreateContextMenuListener {
   final FavoritesActivity activity;

   FavoriteContextMenuListener(FavoritesActivity activity) {
      this.activity = activity;
   }

   public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
      menu.add(0, 2, 0, R.string.menu_delete_item);
      menu.add(0, 3, 0, R.string.menu_delete_all);
   }
}
