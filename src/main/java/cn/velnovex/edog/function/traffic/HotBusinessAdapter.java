/*
 * Binds hot-business groups and their traffic-status rows into an ExpandListView and answers the
 * header-state and group-state queries that widget makes. Group and child views are inflated and
 * decorated here with an arrow or a status icon, then handed to SimpleExpandableListAdapter to
 * bind the mapped keys. Touching a row calls showPopup, which stores that row's title and content
 * in fields PopupClickListener reads for play, copy and share. refresh is called after a group's
 * children change.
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

public class HotBusinessAdapter extends SimpleExpandableListAdapter implements ExpandableGroupCallback {
	/**
	 * Package-visible so the popup and share listeners can read the Context, the popup window, and
	 * the title and content captured by showPopup.
	 */
	Context context;
	PopupWindow popupWindow;
	private View.OnClickListener clickListener;
	String title;
	String content;
	private ExpandListView listView;
	/**
	 * Maps a group position to the state last stored by setGroupState; getGroupState reports 0 for
	 * groups never set.
	 */
	private HashMap<Integer, Integer> childTypes;

	/**
	 * @param context
	 *            The context of the application
	 * @param listView
	 *            自定义的可展开列表
	 * @param groupData
	 *            组内容
	 * @param expandedGroupLayout
	 *            组的布局
	 * @param groupFrom
	 *            组名
	 * @param groupTo
	 *            对应组名布局资源中的id
	 * @param childData
	 *            子内容
	 * @param lastChildLayout
	 *            子布局
	 * @param childFrom
	 *            子布局名--对应childData
	 * @param childTo
	 *            对应子布局名中布局文件中的id
	 */
	public HotBusinessAdapter(Context context, ExpandListView listView, List<? extends Map<String, ?>> groupData, int expandedGroupLayout, String[] groupFrom,
			int[] groupTo, List<? extends List<? extends Map<String, ?>>> childData, int lastChildLayout, String[] childFrom, int[] childTo) {
		super(context, groupData, expandedGroupLayout, groupFrom, groupTo, childData, lastChildLayout, childFrom, childTo);
		childTypes = new HashMap<>();
		this.clickListener = new PopupClickListener(this);
		this.context = context;
		this.listView = listView;

	}

	/**
	 * With 3 children, childPosition 2 gives 2, a collapsed group's header (childPosition -1)
	 * gives 0, and anything else gives 1. With no children, -1 equals groupCnt - 1, so that header
	 * gives 2.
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

	/**
	 * Redraws the group in the list, then notifies observers so rows rebind from the shared group
	 * and child data.
	 */
	public void refresh(Integer groupPosition) {
		listView.refreshGroup(groupPosition);
		super.notifyDataSetChanged();
	}

	@Override
	public void configureHeader(View view, int groupPosition, int lastChildLayout, int type) {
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

	/**
	 * Passing the inflated or recycled header to super makes it bind "name" into that view instead
	 * of inflating its own.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.traffic_group_header, null);
		}

		ImageView ivExpand = (ImageView) convertView.findViewById(R.id.img_expand);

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

		// Only a RelativeLayout is reused; any other recycled view is replaced by a freshly
		// inflated traffic_group_child.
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
		// The type is looked up from the row's content text: 12 selects icon_snail, 13 selects
		// icon_congestion, and any other value keeps icon_unimpeded.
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
		// Shows the time of binding, not of the fetch, so it changes whenever the row is rebound.
		tv.setText(TimeUtils.formatCurrentTime());

		childView.setOnTouchListener(new ShowPopupTouchListener(this));

		return super.getChildView(groupPosition, childPosition, isLastChild, childView, parent);
	}

	/**
	 * Shows the action popup near a touch given in raw screen coordinates and captures that row's
	 * title and content for PopupClickListener. Nothing happens while context is null.
	 */
	final void showPopup(View v, int x, int y) {
		if (context != null) {
			// The window and its three button listeners are built once and reused on later calls.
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
			popupWindow.setTouchInterceptor(new DismissPopupTouchListener(this));
			// Centres the popup on x: with x at 400 and a 300-pixel popup, the left edge lands at
			// 250.
			int w = x - context.getResources().getDimensionPixelSize(R.dimen.traffic_popup_width) / 2;

			TextView tv = (TextView) v.findViewById(R.id.tv_title);

			if (tv.getText() != null) {
				title = tv.getText().toString();
			}

			tv = (TextView) v.findViewById(R.id.tv_content);
			if (tv.getText() != null) {
				content = tv.getText().toString();
			}

			popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, w, y);

		}
	}

	
	/**
	 * 分享列表
	 * @param text
	 */
	void share(String text) {
		// Shows a menu titled with the share string and listing the share_item entries; the chosen
		// index goes to ShareChoiceListener along with the text.
		MenuDialog.showMenuDialog(context, context.getResources().getString(R.string.share), context.getResources().getStringArray(R.array.share_item), null,
				new ShareChoiceListener(this, text));
	}

}
