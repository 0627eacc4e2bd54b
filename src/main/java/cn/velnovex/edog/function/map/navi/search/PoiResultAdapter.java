/*
 * Supplies a list view with POI result rows, each showing a title, an address and a marker image.
 * setItems swaps in a copy of the new items and tells the view to redraw. getView inflates a row
 * once and then reuses it through the PoiRowHolder stored in its tag.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResultAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private ArrayList<PoiItem> items = null;
	private boolean showMarkers = true;

	public PoiResultAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList<PoiItem>();
	}

	/**
	 * Copying the list keeps later changes to the caller's list out of the adapter.
	 */
	public void setItems(List<PoiItem> newItems) {
		items = new ArrayList<PoiItem>(newItems);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PoiRowHolder holder;
		// A recycled row already carries its holder, so the view lookups run only for newly
		// inflated rows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row_poi_item, null);
			holder = new PoiRowHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_poi_title);
			holder.addressView = (TextView) convertView.findViewById(R.id.txt_poi_address);
			holder.markerView = (ImageView) convertView.findViewById(R.id.img_marker);
			convertView.setTag(holder);
		} else {
			holder = (PoiRowHolder) convertView.getTag();
		}
		PoiItem item = items.get(position);
		holder.titleView.setText(item.c());
		holder.addressView.setText(item.d());
		// The address shows only when its trimmed text has two or more characters. A null, empty
		// or one-character address hides it.
		if (item.d() != null && item.d().trim().length() > 1) {
			holder.addressView.setVisibility(View.VISIBLE);
		} else {
			holder.addressView.setVisibility(View.GONE);
		}
		// Only positions 0 to 9 set a marker image. A recycled row at position 10 or later keeps
		// the image it showed before.
		if (position < 10) {
			holder.markerView.setImageDrawable(item.a(0));
		}
		if (!showMarkers) {
			holder.markerView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
