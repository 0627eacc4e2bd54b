/*
 * Feeds the posts held by CarLifeFragment into a ListView: count and items are read straight from
 * the fragment's records list, and each row is a CarLifeItemView bound to one record, with a tap
 * on its user picture handled by OpenUserDetailListener.
 */
package cn.velnovex.edog.function.carlife;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.velnovex.edog.function.carlife.model.CarLifeItemView;
import cn.velnovex.edog.function.carlife.model.CarLifeRecord;

class CarLifeAdapter extends BaseAdapter{

	final CarLifeFragment fragment ;
	CarLifeItemView itemView = null ;
	
	CarLifeAdapter(CarLifeFragment _frag){
		this.fragment = _frag ;
	}
	@Override
	public int getCount() {
		return fragment.records.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CarLifeRecord record ;
		
		if( convertView == null ){
			itemView = new CarLifeItemView(fragment.getSherlockActivity(), fragment.imageLoader);
		}else{
			// A reused row keeps what it last showed, so hideImages runs before bindData for every
			// row, new or reused.
			itemView = (CarLifeItemView)convertView ;
		}
		
		record = fragment.records.get(position);
		itemView.hideImages();
		itemView.bindData(record, position);			
		itemView.setUpicClickListener(new OpenUserDetailListener(this, record));			
		return itemView ;
	}

}
