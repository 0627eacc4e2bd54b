package cn.velnovex.edog.function.map;

import android.content.Intent;
import android.view.View;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.map.other.PoiDetailActivity;

import com.amap.mapapi.core.PoiItem;

/**
 * Opens the POI detail screen for the point held in homeActivity.poiInfo.
 */
class PoiDetailClickListener2 implements View.OnClickListener {
	final HomeActivity homeActivity;

	PoiDetailClickListener2(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}// end constructor

	@Override
	public void onClick(View view) {
		// Nothing opens while poiInfo.d() is empty; a null d() still passes this check.
		if (!"".equals(homeActivity.poiInfo.d())) {
			PoiItem poiItem = new PoiItem(homeActivity.poiInfo.h(), homeActivity.poiInfo.e(), homeActivity.poiInfo.c(), homeActivity.poiInfo
					.d());
			Intent intent = new Intent(homeActivity, PoiDetailActivity.class);
			intent.putExtra("poi_item", MapUtils.poiToJson(poiItem).toString());
			// The home activity's own launch intent travels along as the "intent" extra.
			intent.putExtra("intent", homeActivity.getIntent());
			homeActivity.startActivity(intent);
		}
	}// end onClick()
}// end class PoiDetailClickListener2
