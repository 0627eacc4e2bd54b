package cn.velnovex.edog.function.map.other;

import android.view.View;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.model.FavoriteEntry;
import cn.velnovex.edoglite.R;

class PoiDetailActionClickListener implements View.OnClickListener {

		public PoiDetailActionClickListener(PoiDetailActivity w)
		{
			owner = w;
		}
		final PoiDetailActivity owner;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.linearlayout_navi:
				// The POI is recorded in the destination history before routing starts.
				MapUtils.saveFavoritePoi(owner.poiItem);
				owner.startRoute();
				break;
			case R.id.linearlayout_favorite:
				// canAdd (not yet a favourite) picks the action. If true, the POI is added and the icon set to
				// 0 (delete look). Otherwise it is removed and the icon set to 1 (add look). Each step builds a
				// fresh FavoriteEntry.
				boolean canAdd = !MapUtils.containsFavoriteEntry(new FavoriteEntry(owner.poiItem));
				if (canAdd) {
					owner.updateFavoriteIcon(0);
					MapUtils.addFavoriteEntry(new FavoriteEntry(owner.poiItem));
				} else {
					MapUtils.removeFavorite(new FavoriteEntry(owner.poiItem));
					owner.updateFavoriteIcon(1);
				}
				break;
			case R.id.tv_park:
				// Searches parking near this POI by keyword.
				owner.searchPoi("停车场",false);
				break;

			case R.id.linearlayout_share:
				owner.showShareDialog();
				break;
			}
		}

	}
