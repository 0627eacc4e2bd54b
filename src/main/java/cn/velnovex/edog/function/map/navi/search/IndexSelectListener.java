/*
 * Long-press handler for a SearchMainActivity list that passes the pressed item index straight to
 * the host's confirmDeleteShortcut.
 */
package cn.velnovex.edog.function.map.navi.search;

import cn.velnovex.edog.widget.LongClickListener;

class IndexSelectListener implements LongClickListener {
	final SearchMainActivity activity;

	IndexSelectListener(SearchMainActivity host) {
		activity = host;
	}

	@Override
	public void onLongItemClick(int index) {
		activity.confirmDeleteShortcut(index);
	}
}
