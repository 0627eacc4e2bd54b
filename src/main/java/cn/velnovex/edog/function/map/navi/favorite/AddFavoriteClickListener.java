/*
 * Handles the header add button by opening AddPointActivity with type 5, a value outside the slot
 * types 1 to 4, through the activity's navigateTo.
 */
package cn.velnovex.edog.function.map.navi.favorite;

import android.content.Intent;
import android.view.View;

import cn.velnovex.edog.function.map.other.AddPointActivity;

class AddFavoriteClickListener implements View.OnClickListener {
	final FavoritesActivity activity;

	AddFavoriteClickListener(FavoritesActivity activity) {
		this.activity = activity;
	}// end constructor

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AddPointActivity.class);
		intent.putExtra("type", 5);
		activity.navigateTo(intent);
	}// end onClick()
}// end class AddFavoriteClickListener
