/*
 * Caches the three views of an inflated group row, so FavoritesExpandableAdapter.getGroupView
 * skips findViewById when the row is recycled.
 */
package cn.velnovex.edog.function.map.navi.favorite;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
	final FavoritesExpandableAdapter adapter;
	ImageView groupIcon;
	TextView titleText;
	ImageView expandIcon;

	GroupViewHolder(FavoritesExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}// class GroupViewHolder
