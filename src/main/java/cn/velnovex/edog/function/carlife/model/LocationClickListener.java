/*
 * Opens CarLifeShowLocationActivity from the row's context, passing the record's latitude and
 * longitude unparsed, as strings, under "lat" and "lng".
 */
package cn.velnovex.edog.function.carlife.model;

import android.content.Intent;
import android.view.View;

import cn.velnovex.edog.function.carlife.CarLifeShowLocationActivity;

class LocationClickListener implements View.OnClickListener{

	final CarLifeItemView itemView;
	final CarLifeRecord item;
	LocationClickListener(CarLifeItemView itemView, CarLifeRecord item) {
		this.itemView = itemView;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// Read at click time from the record that bindData handed to this listener.
		String latitude = item.getLatitude();
		String longitude = item.getLongitude();
		Intent intent = new Intent(itemView.context, CarLifeShowLocationActivity.class);
		intent.putExtra("lat", latitude);
		intent.putExtra("lng", longitude);
		itemView.context.startActivity(intent);
	}
}
