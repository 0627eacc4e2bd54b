/*
 * Feeds the favourites ListView from its own copy of the entry list, which replaceItems swaps out
 * whole. getView reuses row views through ItemViewHolder and shows a type icon for the four slot
 * types. It builds a title from the name or the point's fields, then shows either the point's text
 * line or a tap-to-add prompt for an entry with no poi. Item ids equal positions, which
 * FavoritesActivity relies on to map context-menu rows back to its list.
 */
package cn.velnovex.edog.function.map.navi.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.model.FavoriteEntry;
import cn.velnovex.edoglite.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter extends BaseAdapter {
	/**
	 * Never null: it starts empty in the constructor and is only swapped for a fresh copy.
	 */
	private ArrayList<FavoriteEntry> items = null;
	private final LayoutInflater inflater;
	private boolean enabled = true;

	public FavoritesAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList<FavoriteEntry>();
	}// end constructor

	/**
	 * Copies newItems, so later edits to the caller's list stay invisible until the next call;
	 * notifyDataSetChanged makes the list redraw from the copy.
	 */
	public void replaceItems(List<FavoriteEntry> newItems) {
		items = new ArrayList<FavoriteEntry>(newItems);
		this.notifyDataSetChanged();
	}// end replaceItems()

	@Override
	public int getCount() {
		return items.size();
	}// end getCount()

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}// end getItem()

	@Override
	public long getItemId(int position) {
		// The id is the position itself; FavoritesActivity subtracts one from it for the header.
		return position;
	}// end getItemId()

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the ListView ask isEnabled for each row; that method is inherited
		// unchanged here.
		return false;
	}// end areAllItemsEnabled()

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		// A recycled convertView already carries its holder as its tag, so findViewById runs only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_fav_item, null);
			holder = new ItemViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_poi_title);
			holder.addressView = (TextView) convertView.findViewById(R.id.txt_poi_address);
			holder.markerView = (ImageView) convertView.findViewById(R.id.img_marker);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}// end if

		FavoriteEntry item = items.get(position);
		if (item != null) {
			// 判断是否为默认地址
			if (item.getType() == 1) {
				holder.markerView.setImageDrawable(App.context.getResources().getDrawable(R.drawable.icon_home));
				holder.markerView.setVisibility(View.VISIBLE);
			} else if (item.getType() == 2) {
				holder.markerView.setImageDrawable(App.context.getResources().getDrawable(R.drawable.icon_company));
				holder.markerView.setVisibility(View.VISIBLE);
			} else if (item.getType() == 3) {
				holder.markerView.setImageDrawable(App.context.getResources().getDrawable(R.drawable.icon_shortcut_1));
				holder.markerView.setVisibility(View.VISIBLE);
			} else if (item.getType() == 4) {
				holder.markerView.setImageDrawable(App.context.getResources().getDrawable(R.drawable.icon_shortcut_2));
				holder.markerView.setVisibility(View.VISIBLE);
			} else {
				holder.markerView.setVisibility(View.GONE);
			}// end else
			String name = "";
			// Title fallback: a null, blank or "未命名" name is replaced by getPoi().c() or else
			// getPoi().d(), whichever is first non-blank, and otherwise by "未命名". Example: a name
			// of "  " with c() "" and d() "abc" gives "abc".
			if (item.getName() == null || "未命名".equals(item.getName().trim()) || "".equals(item.getName().trim())) {
				if (item.getPoi() != null && item.getPoi().c() != null && !"".equals(item.getPoi().c().trim())) {
					name = item.getPoi().c();
				}// end if
				else if (item.getPoi() != null && item.getPoi().d() != null && !"".equals(item.getPoi().d().trim())) {
					name = item.getPoi().d();
				}// end else if
				else {
					name = "未命名";
				}
			}// end if
			else {
				name = item.getName();
			}
			holder.titleView.setText(name);
			if (item.getPoi() != null) {
				// The second line needs more than one non-space character, so a one-letter d() is
				// hidden.
				if (item.getPoi().d() != null && item.getPoi().d().trim().length() > 1) {
					holder.addressView.setText(item.getPoi().d());
					holder.addressView.setVisibility(View.VISIBLE);
				} else {
					holder.addressView.setVisibility(View.GONE);
				}
			} else {
				// Entries with no poi, such as the slot placeholders from refreshFavorites, get
				// the prompt text.
				holder.addressView.setText("点击添加");
				holder.addressView.setVisibility(View.VISIBLE);
			}
		}// end if
		else {
			holder.titleView.setText("");
			holder.addressView.setText("");
			holder.addressView.setVisibility(View.GONE);
		}
		// The last row gets the bottom background: with 3 items, position 2 uses
		// bg_list_fav_bottom.
		if (position == this.getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.bg_list_fav_bottom);
		} else {
			convertView.setBackgroundResource(R.drawable.bg_list_fav);
		}
		return convertView;
	}// end getView()
}// end class FavoritesAdapter
