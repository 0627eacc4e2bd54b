/*
 * Shows nearby traffic around the map's center point as a list. Unless cancelled, onDataReady
 * calls loadData. loadData shows or retitles a cancelable dialog and requests traffic within
 * radius 2000 of MapUtils.getCenterPoint. NearbyDataCallback appends the parsed items and closes
 * the dialog. onPause closes the dialog and drops the callback, which onResume or loadData
 * recreates.
 */
package cn.velnovex.edog.function.traffic;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.model.TrafficItem;
import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edoglite.R;

import java.util.ArrayList;

/**
 * 附近路况
 */
public class NearbyFragment extends TrafficBaseFragment {

	NearbyTrafficAdapter adapter;
	ArrayList<TrafficItem> nearbyItems;
	
	private DescriptionListener callback = null;

	private ListView listView;

	public NearbyFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setMode(3);// 模式
		super.onCreateView(inflater, container, savedInstanceState);
		Logger.logMessage("NearbyFragment onCreateView");
		View layout = inflater.inflate(R.layout.fragment_traffic_nearby, container, false);
		initViews(layout);
		adapter = new NearbyTrafficAdapter(getSherlockActivity());
		// NearbyDataCallback appends to this list. The adapter is handed it here and again after
		// each reply.
		nearbyItems = new ArrayList<TrafficItem>();
		adapter.setItems(nearbyItems);
		listView.setAdapter(adapter);
		return layout;
	}

	@Override
	public void onResume() {
		// When a traffic handler exists, tells it which tab is showing: what is 20 and obj is the
		// tab title.
		Message m = new Message();
		m.what = 20;
		m.obj = "附近路况";
		if (App.messageCenter.getTrafficHandler() != null) {
			App.messageCenter.getTrafficHandler().sendMessage(m);
		}
		if(callback  == null) {
			callback = new NearbyDataCallback(this);
		}
		super.onResume();
	}

	// 初始化
	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.lv_content);
	}

	private void loadData() {
		if (ProgressDialogHelper.isShowing()) {
			ProgressDialogHelper.setMessage(App.context.getResources().getString(R.string.get_traffic_data));
		} else {
			ProgressDialogHelper.showCancelable(getSherlockActivity(), App.context.getResources().getString(
					R.string.get_traffic_data), cancelListener);
		}
		if(this.callback == null) {
			this.callback = new NearbyDataCallback(this);
		}
		// Reset before the request so the callback accepts its reply even after an earlier cancel.
		cancelled = false;
		TrafficApi.getInstance().fetchCircleTrafficStatus(App.context, MapUtils.getCenterPoint(),
				2000, true, this.callback);
		
	}

	@Override
	public void onPause() {
		ProgressDialogHelper.dismiss();
		this.callback = null;
		super.onPause();
	}

	@Override
	public void onDataReady() {
		if (!this.cancelled) {
			super.onDataReady();

			loadData();
		}
	}

}
