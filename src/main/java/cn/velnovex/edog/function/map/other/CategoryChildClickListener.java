package cn.velnovex.edog.function.map.other;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.Map;

class CategoryChildClickListener implements
			ExpandableListView.OnChildClickListener {
		
		public CategoryChildClickListener(PoiCategoryActivity a)
		{
			super();
			owner = a;
		}
		
		final PoiCategoryActivity owner;
		
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// children is indexed by group, then by child. Each child is a map whose "c" entry is
			// the term given to search.
			List<Map<String, String>> list = owner.children
					.get(groupPosition);
			Map<String, String> map = list.get(childPosition);
			owner.search(map.get("c"), false);
			// True marks the child click as handled.
			return true;
		}
	}
