/*
 * Item click handler for the result list: when the static searchType is -1 the tapped position
 * goes to openDetail, otherwise it goes to choosePoi on the host.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.view.View;
import android.widget.AdapterView;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultActivity activity;

	ResultItemClickListener(SearchResultActivity host) {
		activity = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (SearchResultActivity.searchType == -1) {
			activity.openDetail(position);
		} else {
			activity.choosePoi(position);
		}
	}
}
