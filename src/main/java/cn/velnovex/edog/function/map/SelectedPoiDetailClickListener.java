package cn.velnovex.edog.function.map;

import android.content.Intent;
import android.view.View;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.function.map.other.PoiDetailActivity;

import com.amap.mapapi.core.PoiItem;

/**
 * Opens the POI detail screen for the point held in homeActivity.selectedPoi.
 */
class SelectedPoiDetailClickListener implements View.OnClickListener {
	final EdogFragment homeActivity;

	SelectedPoiDetailClickListener(EdogFragment homeActivity) {
		this.homeActivity = homeActivity;
	}// end constructor

	@Override
	public void onClick(View view) {
		// Nothing opens while selectedPoi.d() is empty; a null d() still passes this check.
		if (!"".equals(homeActivity.selectedPoi.d())) {
			PoiItem poiItem = new PoiItem(homeActivity.selectedPoi.h(), homeActivity.selectedPoi.e(), homeActivity.selectedPoi.c(), homeActivity.selectedPoi
					.d());
			Intent intent = new Intent(homeActivity.getActivity(), PoiDetailActivity.class);
			intent.putExtra("poi_item", MapUtils.poiToJson(poiItem).toString());
			// The home activity's own launch intent travels along as the "intent" extra.
			intent.putExtra("intent", homeActivity.getActivity().getIntent());
			homeActivity.startActivity(intent);
		}
	}// end onClick()
}// end class SelectedPoiDetailClickListener
