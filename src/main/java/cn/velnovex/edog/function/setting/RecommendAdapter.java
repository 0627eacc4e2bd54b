/*
 * Backs a list view with a JSON array of recommended apps, one row per element. Each row shows the
 * element's title and text fields and loads its icon URL with the shared image loader. A
 * placeholder shows while loading or when the URL is empty, and images are cached in memory and on
 * disc. setData swaps the array and refreshes the list.
 */
package cn.velnovex.edog.function.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnovex.edoglite.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAdapter extends BaseAdapter {
	
	private JSONArray apps = null;
	private final LayoutInflater inflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = null;
	
	public RecommendAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
		this.apps = new JSONArray();
		this.displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.gray_logo)
		.showImageForEmptyUri(R.drawable.gray_logo)
		.cacheInMemory()
		.cacheOnDisc()
		.build();
	}
	
	public void setData(JSONArray apps){
		// Keeps the caller's array as is; passing null makes getCount return 0.
		this.apps = apps;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if(this.apps==null) return 0;
		return this.apps.length();
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		// Positions past the end return null instead of throwing.
		if(position<this.apps.length()){
			try {
				obj = this.apps.get(position);
			} catch (JSONException err) {
				err.printStackTrace();
			}
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows inflate and look up their three views once; recycled rows reuse the holder
		// stored in the tag.
		if(convertView==null){
			convertView = this.inflater.inflate(R.layout.list_item_recomment, null);
			holder = new ViewHolder(this);
			holder.titleView = (TextView)convertView.findViewById(R.id.txt_app_title);
			holder.descView = (TextView)convertView.findViewById(R.id.txt_app_desc);
			holder.iconView = (ImageView)convertView.findViewById(R.id.img_app);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Each element must be a JSON object; a missing field falls back to optString's default
		// text.
		JSONObject appInfo = (JSONObject)this.getItem(position);
		
		String title = appInfo.optString("title");
		String desc = appInfo.optString("text");
		holder.titleView.setText(title);
		holder.descView.setText(desc);
		String iconUrl = appInfo.optString("icon");
		// Every bind makes a new listener and issues a new load, so a recycled row's image view
		// gets the URL of its new position.
		this.imageLoader.displayImage(iconUrl, holder.iconView,this.displayOptions, new RecommendImageListener(this));
		return convertView;
	}

}
