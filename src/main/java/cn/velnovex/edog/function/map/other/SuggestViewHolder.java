/*
 * Caches a row's title and address views so getView can skip the lookups.
 */
package cn.velnovex.edog.function.map.other;

import android.widget.TextView;

class SuggestViewHolder {
	
		public SuggestViewHolder(SuggestAdapter adapter) {
		super();
		this.adapter = adapter;
	}
		final SuggestAdapter adapter;
		TextView titleView;
		TextView addressView;

	}
