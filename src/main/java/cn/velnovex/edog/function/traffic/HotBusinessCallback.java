/*
 * Receives traffic-status replies for HotBusinessFragment and turns them into child rows of the
 * group that made the request. Replies that arrive once the fragment is cancelled are ignored.
 * Each reply consumes the oldest entry of pendingPositions, so replies are matched to groups in
 * the order the requests were made.
 */
package cn.velnovex.edog.function.traffic;

import android.widget.Toast;

import cn.velnovex.edog.utils.ToastUtil;
import cn.velnovex.edoglite.R;

import java.util.HashMap;
import java.util.Map;

class HotBusinessCallback implements HotTrafficListener {

	private final HotBusinessFragment fragment;

	HotBusinessCallback(HotBusinessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Integer code, String result) {
		// Ignores responses once cancelled is true, such as after onStop.
		if (!fragment.cancelled) {
			int groupPosition = 0;
			if (fragment.pendingPositions.get(0) != null) {
				groupPosition = fragment.pendingPositions.get(0);
				fragment.pendingPositions.remove(0);
				fragment.childGroups.get(groupPosition).clear();
			}

			// The text is split on the full-width semicolon, then each piece on the full-width
			// colon. "X：a；Y：b" yields rows {X, a} and {Y, b}, and text after a second colon is
			// dropped.
			String[] trafficStatuss = result.split("；");

			for (String str : trafficStatuss) {
				String[] item = str.split("：");
				if (item.length < 2) {
					continue;
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("title", item[0]);
				// Pieces without a full-width colon are skipped above.
				map.put("content", item[1]);
				fragment.childGroups.get(groupPosition).add(map);
			}

			fragment.adapter.refresh(groupPosition);
		}
	}

	@Override
	public void onError(Throwable error, String msg) {
		if (!fragment.cancelled) {
			if (fragment.pendingPositions.get(0) != null) {
				int groupPosition = fragment.pendingPositions.get(0);
				fragment.pendingPositions.remove(0);
				// The group is refreshed on failure as well, so it redraws from its current rows.
				fragment.adapter.refresh(groupPosition);
			}

			// "CONNECT_ERROR" selects the server-connection message; any other or null msg shows
			// the update-failure message.
			if (msg != null && msg.equals("CONNECT_ERROR")) {// 连接服务器错误
				ToastUtil.showToast(fragment.getSherlockActivity().getResources().getString(R.string.connect_server_error), 
						              Toast.LENGTH_LONG);
			} else {
				ToastUtil.showToast(fragment.getSherlockActivity().getResources().getString(R.string.traffic_update_error),
						              Toast.LENGTH_LONG);
			}
		}
	}

}
