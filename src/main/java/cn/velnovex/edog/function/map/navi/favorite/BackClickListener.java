/*
 * Title-bar back button: it closes FavoritesActivity through finishWithAnimation, as the back key
 * does.
 */
package cn.velnovex.edog.function.map.navi.favorite;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final FavoritesActivity activity;

	BackClickListener(FavoritesActivity activity) {
		this.activity = activity;
	}// end constructor

	@Override
	public void onClick(View v) {
		activity.finishWithAnimation();
	}// end onClick()
}// end BackClickListener
