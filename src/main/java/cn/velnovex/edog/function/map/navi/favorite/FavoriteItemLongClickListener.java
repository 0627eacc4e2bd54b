/*
 * Returns false for every long press, leaving it unconsumed, so the list goes on to the context
 * menu that FavoritesActivity handles.
 */
package cn.velnovex.edog.function.map.navi.favorite;

import android.view.View;
import android.widget.AdapterView;

class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final FavoritesActivity activity;

	FavoriteItemLongClickListener(FavoritesActivity activity) {
		this.activity = activity;
	}// end constructor

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}// end onItemLongClick()
}// end class FavoriteItemLongClickListener
