/*
 * Fills an ExpandListView with hot-road groups and their status rows and answers the widget's
 * header-state and group-state queries. Views are inflated and decorated here, then passed to
 * SimpleExpandableListAdapter, which binds the mapped keys into them. Touching a row opens a play,
 * copy and share popup; showPopup stores the row's title and content in fields that
 * HotRoadPopupClickListener reads. refresh redraws one group after its data changes.
 */
package cn.velnovex.edog.function.traffic;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import cn.velnovex.edog.utils.MenuDialog;
import cn.velnovex.edog.utils.TimeUtils;
import cn.velnovex.edog.widget.ExpandListView;
import cn.velnovex.edog.widget.ExpandableGroupCallback;
import cn.velnovex.edoglite.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotRoadAdapter extends SimpleExpandableListAdapter implements ExpandableGroupCallback {
	Context context;
	/**
	 * Null until the first row touch. It is shared with the dismiss interceptor and the click
	 * listener, which close it.
	 */
	PopupWindow popupWindow;
	private View.OnClickListener clickListener;
	String title;
	String content;
	private ExpandListView listView;
	/**
	 * Holds per-group states from setGroupState; groups that are absent read as 0.
	 */
	private HashMap<Integer, Integer> childTypes;

	public HotRoadAdapter(Context context, ExpandListView listView, List<? extends Map<String, ?>> groupData, int expandedGroupLayout, String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData, int lastChildLayout, String[] childFrom, int[] childTo) {

		super(context, groupData, expandedGroupLayout, groupFrom, groupTo, childData, lastChildLayout, childFrom, childTo);
		this.childTypes = new HashMap<>();
		this.clickListener = new HotRoadPopupClickListener(this);
		this.context = context;
		this.listView = listView;

	}

	public void refresh(Integer groupPosition) {
		listView.refreshGroup(groupPosition);
		super.notifyDataSetChanged();
	}

	/**
	 * Returns 2 for the last child, 0 for a collapsed group's header (childPosition -1), and 1
	 * otherwise. The last-child test runs first, so an empty group's header gets 2.
	 */
	@Override
	public int getHeaderState(int groupPosition, int childPosition) {

		int groupCnt = getChildrenCount(groupPosition);

		if (childPosition == groupCnt - 1) {
			return 2;
		}
		if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
			return 0;
		}
		return 1;
	}

	@Override
	public void configureHeader(View view, int groupPosition, int lastChildLayout, int type) {

		// Only the "name" entry is shown; the lastChildLayout and type arguments are not used.
		Map<String, Object> groupConent = (Map<String, Object>) getGroup(groupPosition);
		TextView title = (TextView) view.findViewById(R.id.group_title);
		title.setText((CharSequence) groupConent.get("name"));
	}

	@Override
	public void setGroupState(int groupPosition, int type) {
		childTypes.put(groupPosition, type);
	}

	@Override
	public int getGroupState(int groupPosition) {
		return childTypes.containsKey(groupPosition) ? childTypes.get(groupPosition) : 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.traffic_group_header, null);

		}

		ImageView ivExpand = (ImageView) convertView.findViewById(R.id.img_expand);

		// Set on every bind because a recycled header may come from a group in the other state.
		if (isExpanded) {
			ivExpand.setImageResource(R.drawable.v2_icon_shang);
		} else {
			ivExpand.setImageResource(R.drawable.v2_icon_xia);
		}

		return super.getGroupView(groupPosition, isExpanded, convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		View childView;

		// A recycled view that is not a RelativeLayout is dropped, and traffic_group_child is
		// inflated again.
		if (convertView != null && convertView instanceof RelativeLayout) {
			childView = convertView;
		} else {
			LayoutInflater inflater = LayoutInflater.from(context);
			childView = inflater.inflate(R.layout.traffic_group_child, null);
		}

		// group的初始化
		Map<String, String> childItem = (Map<String, String>) getChild(groupPosition, childPosition);

		ImageView iv = (ImageView) childView.findViewById(R.id.iv_type);

		int iconId = R.drawable.icon_unimpeded;
		// The status type is looked up by content text. 12 and 13 switch to the snail and
		// congestion icons; any other value shows icon_unimpeded.
		int type = TrafficCityStore.getInstance().getCityType(childItem.get("content"));

		if (type == 12) {
			iconId = R.drawable.icon_snail;
		} else if (type == 13) {
			iconId = R.drawable.icon_congestion;
		}

		iv.setImageResource(iconId);

		TextView tv = (TextView) childView.findViewById(R.id.tv_title);
		tv.setText(childItem.get("title"));
		tv = (TextView) childView.findViewById(R.id.tv_content);
		tv.setText(childItem.get("content"));

		tv = (TextView) childView.findViewById(R.id.tv_time);
		tv.setText(TimeUtils.formatCurrentTime());

		// A new touch listener is attached on every bind, so a touch anywhere on the row opens the
		// popup.
		childView.setOnTouchListener(new HotRoadShowPopupTouchListener(this));

		return super.getChildView(groupPosition, childPosition, isLastChild, childView, parent);
	}

	/**
	 * Displays the popup at a raw screen touch point and records the row's title and content. It
	 * does nothing when context is null.
	 */
	final void showPopup(View v, int x, int y) {
		if (context != null) {
			if (popupWindow == null) {
				LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View popupView = mInflater.inflate(R.layout.layout_popup_traffic, null);

				popupWindow = new PopupWindow(popupView);
				popupWindow.setWidth(context.getResources().getDimensionPixelSize(R.dimen.traffic_popup_width));
				popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

				popupView.findViewById(R.id.tv_play).setOnClickListener(clickListener);
				popupView.findViewById(R.id.tv_copy).setOnClickListener(clickListener);
				popupView.findViewById(R.id.tv_share).setOnClickListener(clickListener);
			}

			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setTouchInterceptor(new HotRoadDismissPopupTouchListener(this));
			// Subtracting half the popup width centres it on the touch: x 500 with a 200-pixel
			// width gives a left offset of 400.
			int w = x - context.getResources().getDimensionPixelSize(R.dimen.traffic_popup_width) / 2;

			TextView tv = (TextView) v.findViewById(R.id.tv_title);

			if (tv.getText() != null) {
				title = tv.getText().toString();
			}

			tv = (TextView) v.findViewById(R.id.tv_content);
			if (tv.getText() != null) {
				content = tv.getText().toString();
			}

			// With TOP|LEFT gravity, w and y are offsets from the top-left, so the popup's top
			// edge sits at the touch height.
			popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, w, y);

		}
	}

	/**
	 * 分享列表
	 * 
	 * @param text
	 */
	void share(String text) {
		// Lists the share_item entries under the share title; the selected index goes to
		// ShareClickListener together with the text.
		MenuDialog.showMenuDialog(context, context.getResources().getString(R.string.share), context.getResources().getStringArray(R.array.share_item), null,
				new ShareClickListener(this, text));
	}

}
