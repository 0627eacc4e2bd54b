package cn.velnovex.edog.function.map.navi.search;

import android.view.View;
import android.widget.AdapterView;

import cn.velnovex.edog.model.CardItem;
import cn.velnovex.edog.model.PoiSuggestion;

class HistoryListItemClickListener implements AdapterView.OnItemClickListener {

	final SearchMainActivity activity;

	HistoryListItemClickListener(SearchMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击搜索历史项目时触发事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// While suggestions exist, the position indexes them. Otherwise it indexes the search
		// history.
		if (activity.searchResults.size() > 0) {
			PoiSuggestion item = activity.searchResults.get(position);
			// The address is used only when name is non-null and blank after trimming. A null
			// name goes to the other branch unchanged.
			if(item.name!=null && item.name.trim().length()<1)
			activity.startSearch(item.address, false);
			else{
				activity.startSearch(item.name, false);
			}
		} else {
			CardItem item = activity.searchHistory.get(position);
			String keyword = item.getKeyword();
			activity.startSearch(keyword, false);
		}
	}

}
