/*
 * Fills a list with either POI suggestions or category keywords, using one row layout for both.
 * Whenever the suggestion list has entries it wins, and count, items and rows all come from it.
 * Categories show only when it is empty. setCategories empties the suggestions first so the
 * categories appear, and each setter refreshes the list.
 */
package cn.velnovex.edog.function.map.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnovex.edog.model.CardItem;
import cn.velnovex.edog.model.PoiSuggestion;
import cn.velnovex.edoglite.R;

import java.util.ArrayList;

public class SuggestAdapter extends BaseAdapter {

	private final LayoutInflater inflater;

	private ArrayList<PoiSuggestion> suggestions = null;
	private ArrayList<CardItem> categories = null;

	public SuggestAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.suggestions = new ArrayList<PoiSuggestion>();
		this.categories = new ArrayList<CardItem>();
	}

	/**
	 * Keeps the given list itself; it must not be null, since getCount and setCategories use it.
	 */
	public void setSuggestions(ArrayList<PoiSuggestion> s) {
		this.suggestions = s;
		this.notifyDataSetChanged();
	}
	
	public void setCategories(ArrayList<CardItem> categories) {
		// clear() empties the very list last passed to setSuggestions, because the adapter holds
		// that same object.
		this.suggestions.clear();
		this.categories=categories;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// With 3 suggestions and 10 categories this gives 3; with 0 suggestions it gives 10.
		return (suggestions.size()> 0)?suggestions.size():categories.size();
	}

	@Override
	public Object getItem(int position) {
		return (suggestions.size()> 0)?suggestions.get(position):categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SuggestViewHolder holder = null;
		
		// A new row is inflated, and its two text views are cached in a holder stored as the tag.
		// A recycled row gets its holder back from that tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row_suggest_item, null);
			holder =new SuggestViewHolder(this);
			holder.titleView = (TextView)convertView.findViewById(R.id.txt_suggest_title);
			holder.addressView = (TextView)convertView.findViewById(R.id.txt_suggest_address);
			convertView.setTag(holder);
		} else 
			holder = (SuggestViewHolder) convertView.getTag();

		// Each branch sets the address line's visibility, because a recycled row may carry the
		// previous row's state.
		if(suggestions.size() > 0) {
			PoiSuggestion suggestion = this.suggestions.get(position);
			// A blank or null name shows the address in the title line and hides the second line.
			if(suggestion.name == null || (suggestion.name != null && suggestion.name.trim().length() < 1)) {
				holder.titleView.setText(suggestion.address);
				holder.addressView.setVisibility(View.GONE);
			}else {
				holder.titleView.setText(suggestion.name);
				if(suggestion.address != null && suggestion.address.trim().length() > 0) {
					holder.addressView.setText(suggestion.address);
					holder.addressView.setVisibility(View.VISIBLE);
				} else {
					holder.addressView.setVisibility(View.GONE);
				}
			}
		} else {
			// A category row shows only its keyword.
			holder.titleView.setText(this.categories.get(position).getKeyword());
			holder.addressView.setVisibility(View.GONE);
		}
		
		
		return convertView;
	}

}
