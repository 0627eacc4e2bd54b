/*
 * Holds one recommendation row's title, description and icon views, so getView looks them up only
 * when inflating.
 */
package cn.velnovex.edog.function.setting;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder{
	TextView titleView;
	TextView descView;
	ImageView iconView;
	final RecommendAdapter adapter;
	ViewHolder(RecommendAdapter adapter){
		this.adapter = adapter;
	}
}
