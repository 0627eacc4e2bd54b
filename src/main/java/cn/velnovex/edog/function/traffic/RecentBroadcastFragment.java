/*
 * Lists recent broadcasts from TrafficCityStore. Tapping an item sends its title to TTS, and
 * touching a row opens the adapter's popup. Each resume posts message 20 with the tab title to the
 * traffic handler. If the list is empty, it also shows a dialog whose button and cancel both call
 * sendRefreshMessage, which posts message 22 with the active query tab.
 */
package cn.velnovex.edog.function.traffic;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.fragment.TrafficQueryFragment;
import cn.velnovex.edog.model.RecentItem;
import cn.velnovex.edog.utils.DialogManager;
import cn.velnovex.edoglite.R;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

public class RecentBroadcastFragment extends SherlockFragment {
	private ListView listView;
	private RecentBroadcastAdapter adapter;
	ArrayList<RecentItem> items;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_traffic_recent_broadcast, container, false);

		bindListView(rootView);

		adapter = new RecentBroadcastAdapter(getSherlockActivity());

		// items is read once here; onResume and RecentItemClickListener both use this field, and
		// onCreateView runs before either.
		items = TrafficCityStore.getInstance().getModels();	
		adapter.setItems(items);
		listView.setAdapter(adapter);

		return rootView;
	}

	@Override
	public void onResume() {

		
		Message msg = new Message();
		msg.what = 20;
		msg.obj = "最近播报";
		// Nothing is sent while the message center has no traffic handler.
		if(App.messageCenter.getTrafficHandler()!=null)
		{
			App.messageCenter.getTrafficHandler().sendMessage(msg);
		}
		
		if (items.size() <= 0) {
			DialogManager.showButtonDialogCancelable(
					getSherlockActivity(), "提示", "暂无最近播报路况",
					"确定", new RetryClickListener(this),true,
					new CancelRefreshListener(this), 5000);
		}
		super.onResume();
	}

	final void sendRefreshMessage() {
		Message msg = new Message();
		msg.what = 22;
		// Only tabs 0, 2, 3 and 4 set msg.obj; for tab 1 or any other value, the message goes out
		// with a null obj.
		if (TrafficQueryFragment.activeTab == 0) {
			msg.obj = 0;
		} else if (TrafficQueryFragment.activeTab == 2) {
			msg.obj = 2;
		} else if (TrafficQueryFragment.activeTab == 3) {
			msg.obj = 3;
		} else if (TrafficQueryFragment.activeTab == 4) {
			msg.obj = 4;
		}
		if(App.messageCenter.getTrafficHandler()!=null)
		{
			App.messageCenter.getTrafficHandler().sendMessage(msg);
		}
	}

	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		
		// Dismisses whatever DialogManager is showing, such as the empty-list dialog, once the
		// fragment stops.
		DialogManager.dismissDialog();
		
		super.onStop();
	}

	private void bindListView(View view) {
		listView = (ListView) view.findViewById(R.id.lv_content);
		listView.setOnItemClickListener(new RecentItemClickListener(this));
	}

}
