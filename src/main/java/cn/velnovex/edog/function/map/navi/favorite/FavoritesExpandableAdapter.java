/*
 * Adapts grouped favourite data for an ExpandListView, drawing group rows itself and leaving child
 * rows to SimpleExpandableListAdapter. Each group map is read as strings under the key "g" for the
 * title and "drawable" for an icon name that is resolved at runtime. It also implements the
 * ExpandableGroupCallback methods. getHeaderState derives a state from the child position and the
 * list's expansion, and configureHeader fills a header view from a group. setGroupState and
 * getGroupState keep an int for each group position.
 */
package cn.velnovex.edog.function.map.navi.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import cn.velnovex.edog.widget.ExpandListView;
import cn.velnovex.edog.widget.ExpandableGroupCallback;
import cn.velnovex.edoglite.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritesExpandableAdapter extends SimpleExpandableListAdapter implements ExpandableGroupCallback {
	/**
	 * Keyed by group position, so a stored state stays with the position, not with the group's
	 * data.
	 */
	private HashMap<Integer, Integer> childTypes = new HashMap<Integer, Integer>();
	private Context context;
	private ExpandListView listView;

	public FavoritesExpandableAdapter(Context context, ExpandListView parent, List<? extends Map<String, ?>> groupData, int groupLayout, String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData, int childLayout, String[] childFrom, int[] childTo) {
		super(context, groupData, groupLayout, groupFrom, groupTo, childData, childLayout, childFrom, childTo);
		this.context = context;
		// Kept so getHeaderState can ask whether a group is expanded.
		this.listView = parent;
	}// end constructor

	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		// Checks run in order: the last child gives 2, a collapsed group asked with childPosition
		// -1 gives 0, and anything else gives 1. With 3 children, child 2 gives 2 and child 0
		// gives 1. A group with no children gives 2 even for -1, because -1 equals 0 minus 1.
		if (childPosition == this.getChildrenCount(groupPosition) - 1)
			return 2;
		else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition))
			return 0;
		else
			return 1;
	}// end getHeaderState()

	@Override
	public void configureHeader(View v, int groupPosition, int childPosition, int alpha) {
		@SuppressWarnings("unchecked")
		Map<String, String> curGroupMap = (Map<String, String>) getGroup(groupPosition);
		// Reads the same two keys as getGroupView, so headers and group rows show the same title
		// and icon.
		TextView textView = (TextView) v.findViewById(R.id.groupto);
		textView.setText(curGroupMap.get("g"));
		String newDrawable = "drawable/" + curGroupMap.get("drawable");
		ImageView image = (ImageView) v.findViewById(R.id.groupIcon);
		// getIdentifier resolves the "drawable/" + name string within this package and returns 0
		// when no resource has that name.
		int res = context.getResources()
				.getIdentifier(newDrawable, null, context.getPackageName());
		image.setImageResource(res);
	}// end configureHeader()

	@Override
	public void setGroupState(int groupPosition, int type) {
		// A later call for the same position overwrites the earlier state.
		childTypes.put(groupPosition, type);
	}// end setGroupState()

	@Override
	public int getGroupState(int groupPosition) {
		// Positions that were never set report 0.
		if (childTypes.containsKey(groupPosition))
			return childTypes.get(groupPosition);
		else
			return 0;
	}// end getGroupState()

	/**
	 * Overrides the superclass, so the groupLayout, groupFrom and groupTo given to the constructor
	 * do not shape group rows; category_group_header is inflated instead.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.category_group_header, null);
			holder = new GroupViewHolder(this);
			holder.groupIcon = (ImageView) convertView.findViewById(R.id.groupIcon);
			holder.expandIcon = (ImageView) convertView.findViewById(R.id.img_expand);
			holder.titleText = (TextView) convertView.findViewById(R.id.groupto);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		@SuppressWarnings("unchecked")
		Map<String, String> curGroupMap = (Map<String, String>) getGroup(groupPosition);
		// The arrow image follows isExpanded on every bind, so a recycled row does not keep a
		// stale arrow.
		if (isExpanded) {
			holder.expandIcon.setImageResource(R.drawable.v2_icon_shang);
		} else {
			holder.expandIcon.setImageResource(R.drawable.v2_icon_xia);
		}
		holder.titleText.setText(curGroupMap.get("g"));
		String newDrawable = "drawable/" + curGroupMap.get("drawable");
		int res = this.context.getResources().getIdentifier(newDrawable, null, this.context.getPackageName());
		holder.groupIcon.setImageResource(res);
		return convertView;
	}// end getGroupView()
}// end class FavoritesExpandableAdapter
