/*
 * Caches a board row's title view, kept in the row's tag for reuse.
 */
package cn.velnovex.edog.function.traffic;

import android.widget.TextView;

/**
 * 更多路况看板列表项的视图缓存
 */
class MoreBoardViewHolder {
	TextView titleView;// 列表项标题
	final MoreBoardAdapter adapter;
	

	MoreBoardViewHolder(MoreBoardAdapter adapter) {
		this.adapter = adapter;
	}	
}
