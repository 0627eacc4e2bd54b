/*
 * Adapts a list of comma-separated board strings to rows that each show one title. Row views are
 * reused through a view holder kept in the view's tag.
 */
package cn.velnovex.edog.function.traffic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnovex.edoglite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多路况列表的适配器
 */
public class MoreBoardAdapter extends BaseAdapter {

	private final LayoutInflater inflater;

	private ArrayList<String> items = null;

	private boolean notifyEnabled = true;

	/**
	 * 适配器的构造函数，必须传入一个上下文对象
	 * 
	 * @param context
	 */
	public MoreBoardAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		
		items = new ArrayList<String>();
	}

	/**
	 * 为当前的Adapter设置要显示的数据
	 * 
	 * @param data
	 */
	public void setItems(List<String> data) {

		// Copies the list, so later changes to the caller's list show only after another setItems
		// call. Null data throws.
		this.items = new ArrayList<String>(data);

		notifyDataSetChanged();
	}
	

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the items change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreBoardViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_more_board, null);
			holder = new MoreBoardViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_poi_title);
			
			convertView.setTag(holder);
		} else {
			
			holder = (MoreBoardViewHolder) convertView.getTag();

		}
	
		String board = this.items.get(position);
		String[] parts = board.split(",");
		
		// The sixth field is the title, so "12,a,b,c,d,Ring Road" shows Ring Road. A string with
		// fewer than six fields throws.
		holder.titleView.setText(parts[5]);
	
		return convertView;
	}

}
