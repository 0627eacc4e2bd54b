/*
 * Caches the marker, title and address views of one favourite row; FavoritesAdapter.getView stores
 * it as the row's tag.
 */
package cn.velnovex.edog.function.map.navi.favorite;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	final FavoritesAdapter adapter;
	ImageView markerView;
	TextView titleView;
	TextView addressView;

	ItemViewHolder(FavoritesAdapter adapter) {
		this.adapter = adapter;
	}
}// end class ItemViewHolder
