/*
 * Feeds the image grid of a CarLifeItemView. It keeps its own copy of the URL list, returns one
 * cell per URL, and loads each cell through the owning row's imageLoader and displayOptions.
 */
package cn.velnovex.edog.function.carlife.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edoglite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片GridView的adapter。
 * 
 * 
 */
class GridImageAdapter extends BaseAdapter {

	final CarLifeItemView parent;

	List<String> imageUrls = new ArrayList<String>();

	public GridImageAdapter(CarLifeItemView parent) {
		super();
		this.parent = parent;
	}

	/**
	 * Copies the caller's list instead of keeping it, so later changes to that list don't reach
	 * the grid until the next call.
	 */
	public void setImageUrls(List<String> imageUrls) {
		this.imageUrls.clear();
		this.imageUrls.addAll(imageUrls);
	}

	@Override
	public int getCount() {

		return this.imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imgView;
		// A recycled cell is reused as it is and only gets a new image load.
		if (null == convertView) {
			imgView = (ImageView) LayoutInflater.from(this.parent.context)
					.inflate(R.layout.item_grid_image2, parent, false);
		} else {
			imgView = (ImageView) convertView;
		}
		// 根据imageURLS列表的内的图片，一次加载
		MapUtils.loadImage(this.parent.imageLoader,
				this.parent.displayOptions, this.imageUrls.get(position),
				imgView);
		return imgView;

	}

}
