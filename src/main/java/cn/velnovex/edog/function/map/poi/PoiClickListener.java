/*
 * Click handler for a POI popup that opens the detail screen, passing the item as JSON text and
 * the host activity's intent.
 */
package cn.velnovex.edog.function.map.poi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.map.other.PoiDetailActivity;

import com.amap.mapapi.core.PoiItem;

class PoiClickListener implements View.OnClickListener
{
	final PoiItemOverlay overlay;
	final PoiItem        item;

	PoiClickListener( PoiItemOverlay pio, PoiItem poiItem )
	{
		this.overlay = pio;
		this.item = poiItem;
	}

	@Override
	public void onClick( View v )
	{
		Intent intent = new Intent( overlay.context, PoiDetailActivity.class );
		intent.putExtra( "poi_item", MapUtils.poiToJson( item ).toString() );
		// The marker goes into the host activity's own intent before that intent is attached
		// below, so the attached intent carries it. overlay.context must be an Activity for these
		// casts.
		if( overlay.searchResult ){
			((Activity)overlay.context).getIntent().putExtra( "cls", "search_result_activity" );
		}
		intent.putExtra( "intent",((Activity)overlay.context).getIntent() );
		overlay.context.startActivity( intent );
	}

}
