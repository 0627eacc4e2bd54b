/*
 * List adapter for recent broadcasts, shaped like NearbyTrafficAdapter but with only a title and a
 * time per row. Row touches call showPopup, which builds one PopupWindow lazily, captures the
 * touched row's title into popupTitle, and shows the window centred on the touch.
 * RecentClickListener acts on that title, and share hands it to RecentShareCallback.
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

import cn.velnovex.edog.model.RecentItem;
import cn.velnovex.edog.utils.MenuDialog;
import cn.velnovex.edoglite.R;

import java.util.ArrayList;
import java.util.List;

public class RecentBroadcastAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private ArrayList<RecentItem> items = null;
	PopupWindow popupWindow;
	private View.OnClickListener popupClickListener = new RecentClickListener(
			this);
	Context context;
	/**
	 * Title of the row last touched, read by RecentClickListener for speech, copying and sharing.
	 */
	String popupTitle;

	public RecentBroadcastAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<RecentItem>();
		this.context = context;
	}

	public void setItems(List<RecentItem> list) {
		// Copies the list, so later changes to the caller's list do not show until setItems is
		// called again.
		this.items = new ArrayList<RecentItem>(list);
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
		// A row is inflated and its views looked up only once; recycled rows reuse the holder from
		// the view tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.list_item_recent_broadcast, null);
			RecentViewHolder viewHolder = new RecentViewHolder(this);
			viewHolder.icon = ((ImageView) convertView
					.findViewById(R.id.iv_type));
			viewHolder.title = ((TextView) convertView
					.findViewById(R.id.tv_title));
			viewHolder.time = ((TextView) convertView.findViewById(R.id.tv_time));

			convertView.setTag(viewHolder);
		}
		RecentViewHolder viewHolder = (RecentViewHolder) convertView.getTag();
		RecentItem item = this.items.get(position);
		// Types 11, 12 and 13 pick the unimpeded, snail and congestion icons; any other type keeps
		// the unimpeded default.
		int resId = R.drawable.icon_unimpeded;
		
		if(item.getType() == 11)
    	{
    		resId = R.drawable.icon_unimpeded;
    	}
		else if(item.getType() == 12)
		{
			resId = R.drawable.icon_snail;
		}
		else if(item.getType() == 13)
		{
			resId = R.drawable.icon_congestion;
		}
		
		// Unlike the nearby list, the icon is set as the view's background rather than its image.
		viewHolder.icon.setBackgroundResource(resId);
		viewHolder.title.setText(item.getTitle());
		viewHolder.time.setText(item.getTime());
		// A new touch listener is set on every bind, replacing the previous one.
		convertView.setOnTouchListener(new RecentTouchListener(this));
		return convertView;
	}

	final void showPopup(View v, int x, int y) {

		if (context == null)
			return;

		// The popup and its button listeners are built once per adapter and then reused.
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(
					R.layout.layout_popup_traffic, null);

			popupWindow = new PopupWindow(popupView);
			popupWindow
					.setWidth(context
							.getResources()
							.getDimensionPixelSize(
									R.dimen.traffic_popup_width));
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
		// Outside touches go to RecentPopupDismissListener, which dismisses the popup and consumes
		// the event.
		popupWindow.setTouchInterceptor(new RecentPopupDismissListener(this));

		// Centres the popup on the touch: with a 300 px width and a touch at x=500, xPos is 350.
		int xPos = x
				- context.getResources().getDimensionPixelSize(
						R.dimen.traffic_popup_width) / 2;

		TextView titleTextView = (TextView) v
				.findViewById(R.id.tv_title);
		
		if(titleTextView.getText()!=null)
		{
			popupTitle = titleTextView.getText().toString();
		}
		popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, xPos,
				y);
	}

	void share(String itemString) {

		String string = context.getResources().getString(R.string.share);
		String[] array = context.getResources().getStringArray(
				R.array.share_item);
		MenuDialog.showMenuDialog(context, string, array, null,
				new RecentShareCallback(this, itemString));
	}
}
