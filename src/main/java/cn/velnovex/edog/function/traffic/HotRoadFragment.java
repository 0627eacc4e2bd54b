/*
 * Shows the current city's hot roads as an expandable list whose children are fetched per group.
 * Unless cancelled, onDataReady builds the groups from the city store and empty child lists under
 * a loading dialog. A click that leaves a group expanded calls loadChildren, which queues the
 * position and starts a request. HotRoadDataCallback handles the reply. onStop drops the callback
 * and sets cancelled so late replies are ignored.
 */
package cn.velnovex.edog.function.traffic;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.velnovex.edog.App;
import cn.velnovex.edog.utils.DialogManager;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.widget.ExpandListView;
import cn.velnovex.edoglite.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 热点道路
 */
public class HotRoadFragment extends TrafficBaseFragment{
	
	private ExpandListView hotRoadList = null;
	HotRoadAdapter hotRoadAdapter = null;
	private List<Map<String, String>> groupData = null;
	List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();// 子项数据，开始是为空的，点了开之后，才去取。
	/**
	 * Group positions awaiting a reply, oldest at index 0. A reply is always paired with the
	 * oldest outstanding request.
	 */
	ArrayList<Integer> pendingPositions = new ArrayList<Integer>(); 

	/**
	 * Created lazily in loadChildren, and one instance serves all group requests until onStop
	 * clears it.
	 */
	private HotTrafficListener dataCallback = null;
	View fragmentView;

	public HotRoadFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		super.setMode(4);

		fragmentView = inflater.inflate(R.layout.fragment_traffic_hot_road, container, false);
		initList(fragmentView);

		super.onCreateView(inflater, container, bundle);
		return fragmentView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		DialogManager.dismissDialog();
		// The next loadChildren call creates a fresh callback.
		dataCallback = null;
		cancelled = true;
		super.onStop();

	}

	@Override
	public void onResume() {
		// When a traffic handler exists, tells it which tab is showing: what is 20 and obj is the
		// tab title.
		Message m = new Message();
		m.what = 20;
		m.obj = "热点道路";
		if (App.messageCenter.getTrafficHandler() != null) {
			App.messageCenter.getTrafficHandler().sendMessage(m);
		}
		super.onResume();
	}

	private void initList(View view) {
		hotRoadList = new ExpandListView(getSherlockActivity());
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_hotroad);
		layout.addView(hotRoadList);
	}

	@SuppressWarnings("unchecked")
	private void loadData() {
		try {
			View headerView = getSherlockActivity().getLayoutInflater().inflate(R.layout.traffic_group_header, hotRoadList, false);
			hotRoadList.setHeaderView(headerView);
			hotRoadList.setGroupIndicator(null);

			// Groups are the hot road list stored for the current city. A city without one gets an
			// empty list, which gives an empty but working adapter.
			this.groupData = TrafficCityStore.getInstance().getHotRoads()
					.get(TrafficCityStore.getInstance().getCurrentCity());

			childData.clear();
			if (groupData != null) {
				final int size = groupData.size();
				for (int i = 0; i <= size; i++) {
					childData.add(new ArrayList<Map<String, String>>());
				}
			} else {
				groupData = new ArrayList<Map<String, String>>();
			}
			// Group rows show the name key, and child rows show the title and content keys that
			// HotRoadDataCallback fills in.
			hotRoadAdapter = new HotRoadAdapter(getSherlockActivity(), hotRoadList, // List构建完成后为ExpandableList放上Adapter
					groupData, R.layout.traffic_group_header, new String[] { "name" }, new int[] { R.id.group_title }, // Group项显示的内容
					childData, R.layout.traffic_group_child, new String[] { "title", "content" },// 子内容使用两个域
					new int[] { R.id.tv_title, R.id.tv_content });
			hotRoadList.setAdapter(hotRoadAdapter);
			hotRoadList.setDividerHeight(0);
			hotRoadList.setHeaderDividersEnabled(true);
			hotRoadList.setCacheColorHint(0);

			hotRoadList.setOnGroupClickListener(new HotRoadGroupClickListener(this));

		} catch (Exception e) {
			// Any failure while building the list is only printed, leaving the list set up as far
			// as it got.
			e.printStackTrace();
		}
	}

	
	final void loadChildren(int position, View view) {
		// Appended at the end so the callback, which reads index 0, pairs each reply with the
		// group requested earliest.
		pendingPositions.add(position);

		// Reset so the callback accepts this reply even after an earlier cancel.
		cancelled = false;
		if (dataCallback == null) {
			dataCallback = new HotRoadDataCallback(this);
		}
		// Integer.valueOf parses the group's id, so it must be a numeric string. The area is the
		// current city's code from the store.
		TrafficApi.getInstance().fetchTrafficStatus(getSherlockActivity(),
				TrafficCityStore.getInstance().getCityCodes().get(TrafficCityStore.getInstance().getCurrentCity()), Integer.valueOf(groupData.get(
						position).get("id")), dataCallback);
	}

	@Override
	public void onDataReady() {
		if (!this.cancelled) {
			super.onDataReady();
			// Reuses a dialog that is already showing rather than opening a second one. loadData
			// runs synchronously between the show and the dismiss.
			if (ProgressDialogHelper.isShowing()) {
				ProgressDialogHelper.setMessage(this.getResources().getString(R.string.init_data));
			} else {
				ProgressDialogHelper.showCancelable(getSherlockActivity(), this.getResources()
						.getString(R.string.init_data), cancelListener);
			}

			loadData();

			ProgressDialogHelper.dismiss();
		}
	}
}
