/*
 * Supplies a popup menu's strings to a list view. The rows are an optional title first, then the
 * items, then an optional special row and an optional cancel row. The constructor builds the row
 * list together with a parallel viewTypes array. getView chooses one of four layouts by that type
 * and reuses a row view only when its holder records the same type. The title row is disabled, so
 * it cannot be clicked.
 */
package cn.velnovex.edog.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnovex.edoglite.R;

import java.util.ArrayList;
import java.util.List;

class MenuListAdapter extends BaseAdapter {
	private List<String> items;
	private Context context;
	private boolean hasTitle = false;
	// per row: 0 = item, 1 = title, 2 = special, 3 = cancel
	private int[] viewTypes;

	public MenuListAdapter(Context context, String title, String[] items, String special, String cancel) {
		// Null or empty items give an empty list, so a menu can hold only title, special or cancel
		// rows. Null and "" likewise mean that any of those optional rows is absent.
		if ((items == null) || (items.length == 0))
			this.items = new ArrayList();
		else {
			this.items = new ArrayList();
			for (int i = 0; i < items.length; i++) {
				this.items.add(items[i]);
			}
		}
		// The array has room for the items plus up to three extra rows, and unused slots stay 0.
		// Each extra row's type is written at the index that row will take. Example: items a and
		// b, with a title and a cancel row, give rows [title, a, b, cancel] and viewTypes [1, 0,
		// 0, 3, 0].
		this.viewTypes = new int[this.items.size() + 3];
		this.context = context;
		if ((title != null) && (!title.equals(""))) {
			this.viewTypes[0] = 1;
			this.hasTitle = true;
			this.items.add(0, title);
		}
		if ((special != null) && (!special.equals(""))) {
			this.viewTypes[this.items.size()] = 2;
			this.items.add(special);
		}
		if ((cancel != null) && (!cancel.equals(""))) {
			this.viewTypes[this.items.size()] = 3;
			this.items.add(cancel);
		}
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0L;
	}

	public boolean isEnabled(int position) {
		// Position 0 is disabled only when it holds the title.
		if ((position == 0) && (this.hasTitle)) {
			return false;
		}
		return super.isEnabled(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		String item = (String) getItem(position);

		int currentViewType = this.viewTypes[position];
		ViewHolder holder;
		// ViewHolder.position stores the row's view type, not its position. A recycled view of a
		// different type is therefore replaced by a newly inflated one.
		if ((convertView == null) || (((ViewHolder) convertView.getTag()).position != currentViewType)) {
			holder = new ViewHolder();
			if (currentViewType == 3)
				convertView = View.inflate(this.context, R.layout.alert_dialog_menu_list_layout_cancel, null);
			else if (currentViewType == 0)
				convertView = View.inflate(this.context, R.layout.alert_dialog_menu_list_layout, null);
			else if (currentViewType == 1)
				convertView = View.inflate(this.context, R.layout.alert_dialog_menu_list_layout_title, null);
			else if (currentViewType == 2) {
				convertView = View.inflate(this.context, R.layout.alert_dialog_menu_list_layout_special, null);
			}

			// Each of the four layouts must contain a TextView with id popup_text.
			holder.textView = ((TextView) convertView.findViewById(R.id.popup_text));
			holder.position = currentViewType;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textView.setText(item);
		return convertView;
	}
}
