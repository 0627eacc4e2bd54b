/*
 * Turns the nearby traffic reply into list items for the fragment and closes the progress dialog.
 * Errors also close the dialog and show a connection or update toast. Replies are dropped while
 * the fragment is cancelled.
 */
package cn.velnovex.edog.function.traffic;

import android.widget.Toast;

import cn.velnovex.edog.App;
import cn.velnovex.edog.model.TrafficItem;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.TimeUtils;
import cn.velnovex.edog.utils.ToastUtil;
import cn.velnovex.edoglite.R;

class NearbyDataCallback implements DescriptionListener {
	private final NearbyFragment fragment;

	NearbyDataCallback(NearbyFragment ownerFragment) {
		this.fragment = ownerFragment;
	}

	@Override
	public void onError(Throwable e, String arg) {
		if (this.fragment.cancelled) {
			return;
		}
		ProgressDialogHelper.dismiss();
		if (arg!= null && arg.equals("CONNECT_ERROR")) {
			ToastUtil.showToast(App.context.getResources().getString(R.string.connect_server_error), Toast.LENGTH_LONG);
		} else {
			ToastUtil.showToast(App.context.getResources().getString(R.string.traffic_update_error), Toast.LENGTH_LONG);
		}
	}

	@Override
	public void onResult(String trafficData) {
		if (this.fragment.cancelled) {
			return;
		}
		// An empty reply adds nothing but still closes the dialog.
		if (trafficData.length() > 0) {
			String[] trafficItems = trafficData.split("；");
			for (String item : trafficItems) {
				TrafficItem ti = new TrafficItem();
				// "A：slow" gives title A and content slow, and the content also sets the item
				// type. An item without a colon throws.
				String[] parts = item.split("：");
				ti.setType(TrafficCityStore.getInstance().getCityType(parts[1]));
				ti.setTitle(parts[0]);
				ti.setContent(parts[1]);
				ti.setTime(TimeUtils.formatCurrentTime());
				this.fragment.nearbyItems.add(ti);
			}

			this.fragment.adapter.setItems(this.fragment.nearbyItems);
		}

		ProgressDialogHelper.dismiss();

	}
}
