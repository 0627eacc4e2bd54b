/*
 * Fills one hot road group's children from a traffic reply and refreshes that group in the
 * fragment's adapter. The group is the head of the fragment's pending positions, and its old
 * children are cleared before the reply is parsed. On error the head is still removed and its
 * group refreshed, and a toast reports a connection or update error.
 */
package cn.velnovex.edog.function.traffic;

import android.widget.Toast;

import cn.velnovex.edog.utils.ToastUtil;
import cn.velnovex.edoglite.R;

import java.util.HashMap;
import java.util.Map;

class HotRoadDataCallback implements HotTrafficListener {
	private final HotRoadFragment fragment;

	HotRoadDataCallback(HotRoadFragment ownerFragment) {
		this.fragment = ownerFragment;
	}

	@Override
	public void onResult(Integer area, String result) {
		if (this.fragment.cancelled) {
			return;
		}
		
		// Items are split on full-width punctuation. "A：smooth；B：slow" becomes two children,
		// {title A, content smooth} and {title B, content slow}. An item with no colon gets empty
		// content.
		String[] trafficItems = result.split("；");
		int position = 0;
		if (!this.fragment.pendingPositions.isEmpty() && this.fragment.pendingPositions.get(0) != null) {
			position = this.fragment.pendingPositions.get(0);
			this.fragment.pendingPositions.remove(0);
			
			this.fragment.childData.get(position).clear();
		}

		
		for (String item : trafficItems) {
			String[] parts = item.split("：");

			Map<String, String> m = new HashMap<String, String>();
			m.put("title", parts[0]);
			m.put("content", parts.length > 1 ? parts[1] : "");
			this.fragment.childData.get(position).add(m);
		}

		this.fragment.hotRoadAdapter.refresh(position);
	}

	@Override
	public void onError(Throwable e, String arg) {
		if (this.fragment.cancelled) {
			return;
		}
		
		if (!this.fragment.pendingPositions.isEmpty() && this.fragment.pendingPositions.get(0) != null) {
			int position = this.fragment.pendingPositions.get(0);
			this.fragment.pendingPositions.remove(0);
			this.fragment.hotRoadAdapter.refresh(position);
		}
		
		if (arg!= null && arg.equals("CONNECT_ERROR")) {
			ToastUtil.showToast(this.fragment.getSherlockActivity().getResources().getString(R.string.connect_server_error), Toast.LENGTH_LONG);
		} else {
			ToastUtil.showToast(this.fragment.getSherlockActivity().getResources().getString(R.string.traffic_update_error), Toast.LENGTH_LONG);
		}
		
	}
}
