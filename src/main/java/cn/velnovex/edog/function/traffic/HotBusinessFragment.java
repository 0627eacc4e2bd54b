/*
 * Shows the current city's hot business areas as expandable groups and fetches each group's
 * traffic rows when it is opened. When onDataReady fires, loadData builds the adapter from
 * TrafficCityStore. GroupClickListener then calls loadChildren, which queues the group position
 * and calls TrafficApi, and HotBusinessCallback fills childGroups and refreshes the adapter. The
 * inherited cancelled flag is set in onStop and cleared again in loadChildren; while it is set,
 * replies and data events are ignored.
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
 * 热点商圈
 */
public class HotBusinessFragment extends TrafficBaseFragment {

	private View rootView;

	private ExpandListView listView = null;

	HotBusinessAdapter adapter = null;

	private List<Map<String, String>> groups = new ArrayList<Map<String, String>>();

	/**
	 * Holds one list per group and is passed to the adapter as its childData, so editing it in
	 * place and calling refresh updates the view.
	 */
	List<List<Map<String, String>>> childGroups = new ArrayList<>();

	/**
	 * Each request is appended, and the callback takes index 0, the earliest request.
	 */
	ArrayList<Integer> pendingPositions = new ArrayList<Integer>();

	private HotTrafficListener callback = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setMode(5);
		rootView = inflater.inflate(R.layout.fragment_traffic_hot_business, container, false);
		initListView(rootView);
		super.onCreateView(inflater, container, savedInstanceState);
		return this.rootView;
	}

	@Override
	public void onResume() {

		// Sends message code 20 carrying this page's title to the traffic handler, but only if one
		// is registered.
		Message msg = new Message();
		msg.what = 20;
		msg.obj = "热点商圈";

		if (App.messageCenter.getTrafficHandler() != null) {
			App.messageCenter.getTrafficHandler().sendMessage(msg);
		}

		super.onResume();
	}

	private void initListView(View v) {

		listView = new ExpandListView(getSherlockActivity());
		RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.layout_business);
		layout.addView(listView);


	}


	private void loadData() {

		try {
			listView.setHeaderView(getSherlockActivity().getLayoutInflater().inflate(R.layout.traffic_group_header, listView, false));
			// Removes the default group indicator, since the adapter draws its own img_expand
			// arrow.
			listView.setGroupIndicator(null);
			
			// Groups come from the store for the current city. A city with no entry gets an empty
			// group list.
			this.groups = TrafficCityStore.getInstance().getHotBusiness().get(TrafficCityStore.getInstance().getCurrentCity());
			
			childGroups.clear();
			if (groups != null) {
				for (int i = groups.size(); i >= 0; i--) {
					// 每组一个子列表, 内容可为空
					childGroups.add(new ArrayList<Map<String, String>>());
				}
			} else {
				groups = new ArrayList<Map<String, String>>();
			}

			// 构造适配器
			adapter = new HotBusinessAdapter(getSherlockActivity(), listView, groups, // 组要显示的数据
					                         R.layout.traffic_group_header, // 组视图的资源文件
					                         new String[] { "name" }, // 组视图的数据项名称列表
					                         new int[] { R.id.group_title }, // 组视图上的显示的内容组件

					childGroups, // 下面每一组的显示数据
					R.layout.traffic_group_child, // 下面每一组的显示视图资源文件
					new String[] { "title", "content" }, // 子视图的数据项名称列表
					new int[] { R.id.tv_title, R.id.tv_content } // 子视图上的显示的内容组件
			);
			listView.setAdapter(adapter);
			
			listView.setDividerHeight(0);
			listView.setHeaderDividersEnabled(true);
			listView.setCacheColorHint(0);
			listView.setOnGroupClickListener(new GroupClickListener(this));

		} catch (Exception e) {
			// Any exception while building the list is printed and swallowed, leaving whatever
			// adapter was set before.
			e.printStackTrace();
		}
	}

	/**
	 * Requests one group's rows using the current city's code and the group's "id" parsed as an
	 * Integer. A non-numeric id throws NumberFormatException.
	 */
	final void loadChildren(int groupPosition, View v) {
		// Clears cancelled so the reply to this request is handled, even after an earlier onStop.
		cancelled = false;
		pendingPositions.add(groupPosition);

		if (this.callback == null) {
			// Created lazily because onStop drops it; one instance serves all queued requests.
			this.callback = new HotBusinessCallback(this);
		}

		TrafficApi.getInstance().fetchTrafficStatus(getSherlockActivity(), TrafficCityStore.getInstance().getCityCodes().get(TrafficCityStore.getInstance().getCurrentCity()),
				Integer.valueOf(groups.get(groupPosition).get("id")), this.callback);

		// request child
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		DialogManager.dismissDialog();
		cancelled = true;
		callback = null;
		super.onStop();
	}

	@Override
	public void onDataReady() {
		// Runs only while cancelled is false; TrafficBaseFragment.loadData clears it on each visit.
		if (!cancelled) {
			super.onDataReady();

			if (ProgressDialogHelper.isShowing()) {
				ProgressDialogHelper.setMessage(getResources().getString(R.string.init_data));
			} else {
				ProgressDialogHelper.showCancelable(getSherlockActivity(), getResources().getString(R.string.init_data), cancelListener);
			}

			loadData();
			// loadData runs synchronously, so the dialog closes as soon as the list is built.
			ProgressDialogHelper.dismiss();
		}
	}
}
