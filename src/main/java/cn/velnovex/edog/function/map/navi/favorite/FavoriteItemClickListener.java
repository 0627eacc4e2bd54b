/*
 * Routes a tap on a favourites row. The row position minus one is the index into
 * FavoritesActivity.favorites, because the header holds position 0. Entries past the four slots
 * open directly. A slot with no poi opens AddPointActivity with type 1 to 4, and a slot that has a
 * poi opens like any other entry.
 */
package cn.velnovex.edog.function.map.navi.favorite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.velnovex.edog.function.map.other.AddPointActivity;
import cn.velnovex.edog.model.FavoriteEntry;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final FavoritesActivity activity;

	FavoriteItemClickListener(FavoritesActivity activity) {
		this.activity = activity;
	}// end constructor

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Index 4 and up skips the poi check and goes straight to openFavorite.
		if ((position - 1) > 3) {
			activity.openFavorite(position - 1);
		}// end if
		else {
			FavoriteEntry item = activity.favorites.get(position - 1);
			if (item.getPoi() == null) {
				Intent intent = new Intent(activity, AddPointActivity.class);
				// The type is the index plus one: row 2 is index 1 and sends type 2, matching the
				// slot types that refreshFavorites fills.
				if (position - 1 == 0) {
					intent.putExtra("type", 1);
				} else if (position - 1 == 1) {
					intent.putExtra("type", 2);
				} else if (position - 1 == 2) {
					intent.putExtra("type", 3);
				} else if (position - 1 == 3) {
					intent.putExtra("type", 4);
				}
				activity.navigateTo(intent);
			}// end if
			else {
				activity.openFavorite(position - 1);
			}
		}// end else
	}// end onItemClick()
}// end class FavoriteItemClickListener
