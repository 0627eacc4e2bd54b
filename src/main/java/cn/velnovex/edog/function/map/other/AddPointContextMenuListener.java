/*
 * Builds the add-point context menu with two entries, delete one and delete all, both in group 0
 * with order 0.
 */
package cn.velnovex.edog.function.map.other;

import android.view.ContextMenu;
import android.view.View;

import cn.velnovex.edoglite.R;

/**
 * 添加上下文菜单
 */
class AddPointContextMenuListener implements View.OnCreateContextMenuListener {

    final AddPointActivity activity;
    /**
     * These ids are what getItemId returns for the two entries, so any code handling a selection
     * must compare against 0 and 1.
     */
    private static final int ITEM_DELETE = 0;
    private static final int ITEM_DELETE_ALL = 1;

    AddPointContextMenuListener(AddPointActivity addPointActivity) {
        activity = addPointActivity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, ITEM_DELETE, 0, R.string.menu_delete_item);
        menu.add(0, ITEM_DELETE_ALL, 0, R.string.menu_delete_all);
    }
}
