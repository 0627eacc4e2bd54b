/*
 * Handles taps on group headers. The ExpandListView processes the click first, and the fragment
 * fetches the group's children only when that group is then expanded.
 */
package cn.velnovex.edog.function.traffic;

import android.view.View;
import android.widget.ExpandableListView;

import cn.velnovex.edog.widget.ExpandListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	private final HotBusinessFragment fragment;

	GroupClickListener(HotBusinessFragment fragment) {
		this.fragment = fragment;
	}

	// 比如用于处理 确定某个item被点击后的动作
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		((ExpandListView) parent).onGroupClick(parent, v, groupPosition, id);

		if (parent.isGroupExpanded(groupPosition)) {
			fragment.loadChildren(groupPosition, v);
		}

		// Returning true marks the click as handled, so ExpandableListView does not also apply its
		// default expand or collapse.
		return true;
	}
}
