package cn.velnovex.edog.function.map.other;

import android.widget.TextView;

/**
 * Caches a suggestion row's two text views; stored as the row tag.
 */
class SuggestViewHolder {
	
		public SuggestViewHolder(SuggestAdapter adapter2) {
		super();
		this.adapter = adapter2;
	}
		final SuggestAdapter adapter;
		TextView titleView;
		TextView addressView;

	}
