/*
 * List adapter for nearby traffic items: getView fills each row from a TrafficItem and gives it a
 * touch listener that calls showPopup. showPopup builds one PopupWindow lazily, copies the touched
 * row's title and content into shared fields, and shows the window centred on the touch.
 * NearbyClickListener reads those fields, and share opens the menu whose choice
 * NearbyShareCallback handles.
 */
package cn.velnovex.edog.function.traffic;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velnovex.edog.model.TrafficItem;
import cn.velnovex.edog.utils.MenuDialog;
import cn.velnovex.edoglite.R;

import java.util.ArrayList;
import java.util.List;

public class NearbyTrafficAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private ArrayList<TrafficItem> items = null;
	PopupWindow popupWindow;
	private View.OnClickListener popupClickListener = new NearbyClickListener(
			this);
	Context context;
	/**
	 * Text of the row last touched, set in showPopup and read by NearbyClickListener when a popup
	 * button is pressed.
	 */
	String popupTitle, popupContent;
	
	public NearbyTrafficAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<TrafficItem>();
		this.context = context;
	}

	public void setItems(List<TrafficItem> list) {
		// Copies the list, so later changes to the caller's list do not show until setItems is
		// called again.
		this.items = new ArrayList<TrafficItem>(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A row is inflated and its views looked up only once; recycled rows reuse the holder
		// stored in the view tag.
		if (convertView == null) {
			convertView = this.inflater
					.inflate(R.layout.list_item_nearby, null);
			NearbyViewHolder viewHolder = new NearbyViewHolder(this);
			viewHolder.icon = ((ImageView) convertView
					.findViewById(R.id.iv_type));
			viewHolder.title = ((TextView) convertView
					.findViewById(R.id.tv_title));
			viewHolder.content = ((TextView) convertView
					.findViewById(R.id.tv_content));
			viewHolder.time = ((TextView) convertView
					.findViewById(R.id.tv_time));

			convertView.setTag(viewHolder);
		}
		NearbyViewHolder viewHolder = (NearbyViewHolder) convertView.getTag();
		TrafficItem item = this.items.get(position);
		
		// Types 11, 12 and 13 pick the unimpeded, snail and congestion icons; any other type keeps
		// the unimpeded default.
		int resId = R.drawable.icon_unimpeded;
		
		if (item.getType() == 11)
		{
			resId = R.drawable.icon_unimpeded;
		}
		else if (item.getType() == 12)
		{
			resId = R.drawable.icon_snail;
		}
		else if (item.getType() == 13)
		{
			resId = R.drawable.icon_congestion;
		}
		viewHolder.icon.setImageResource(resId);
		viewHolder.title.setText(item.getTitle());
		viewHolder.content.setText(item.getContent());
		viewHolder.time.setText(item.getTime());
		
		// A new touch listener is set on every bind, replacing the one from the row's previous
		// position.
		convertView.setOnTouchListener(new NearbyTouchListener(this));
		return convertView;
	}
	
	final void showPopup(View v, int x, int y) {
		
		if(context == null)
			return;

		// The popup and its button listeners are built once per adapter and reused for every later
		// row touch.
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(
					R.layout.layout_popup_traffic, null);
			popupWindow = new PopupWindow(popupView);
			popupWindow.setWidth(context.getResources().getDimensionPixelSize(R.dimen.traffic_popup_width));
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupView.findViewById(R.id.tv_play).setOnClickListener(
					popupClickListener);
			popupView.findViewById(R.id.tv_copy).setOnClickListener(
					popupClickListener);
			popupView.findViewById(R.id.tv_share).setOnClickListener(
					popupClickListener);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setTouchInterceptor(new PopupDismissListener(this));
		
		// Centres the popup on the touch: with a 300 px popup width and a touch at x=500, xPos is
		// 500-150 = 350.
		int xPos = x - context.getResources().getDimensionPixelSize(R.dimen.traffic_popup_width)/2;
		
		TextView titleTextView = (TextView) v.findViewById(R.id.tv_title);
		if(titleTextView.getText()!=null)
		{
			popupTitle = titleTextView.getText().toString();
		}
		TextView txtContent = (TextView) v.findViewById(R.id.tv_content);
		if(txtContent.getText()!=null)
		{
			popupContent = txtContent.getText().toString();
		}
		
		popupWindow.showAtLocation(v, Gravity.TOP|Gravity.LEFT,xPos,y);
	}

	void share(String itemString) {
		
		// Builds the menu from the share title and the share_item array; the chosen index goes to
		// NearbyShareCallback along with the text.
		String string = context.getResources().getString(R.string.share);
		String[] array = context.getResources().getStringArray(R.array.share_item);
		MenuDialog.showMenuDialog(context, string, array, null, new NearbyShareCallback(this,itemString));
	}
}
