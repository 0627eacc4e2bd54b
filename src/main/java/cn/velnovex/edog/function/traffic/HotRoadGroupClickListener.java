/*
 * Expands or collapses a hot road group through the list's own onGroupClick. When the group ends
 * up expanded, it asks the fragment to fetch its children.
 */
package cn.velnovex.edog.function.traffic;

import android.view.View;
import android.widget.ExpandableListView;

import cn.velnovex.edog.widget.ExpandListView;

/**
 * 热点道路列表组项单击事件监听器
 */
class HotRoadGroupClickListener implements ExpandableListView.OnGroupClickListener {
	private final HotRoadFragment fragment;

	HotRoadGroupClickListener(HotRoadFragment ownerFragment) {
		this.fragment = ownerFragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		((ExpandListView) parent).onGroupClick(parent, v, groupPosition, id);

		if (parent.isGroupExpanded(groupPosition)) {
			this.fragment.loadChildren(groupPosition, v);
		}
		// Returning true skips the list's default expand and collapse handling.
		return true;

	}
}
