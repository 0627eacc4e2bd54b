/*
 * Retry callback for the full traffic config load. On error it dismisses the progress dialog and
 * shows a long error toast. On retry it fetches the city again at the last known map position.
 */
package cn.velnovex.edog.function.traffic;

import android.widget.Toast;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.ToastUtil;
import cn.velnovex.edoglite.R;

class LoadCallbackImpl implements RetryCallback {
	final TrafficBaseFragment fragment;

	LoadCallbackImpl(TrafficBaseFragment fragment) {
		this.fragment = fragment;
	}

	public void onError(Throwable throwable, String s) {
		// Both methods do nothing once the user has cancelled, so a late response cannot bring the
		// UI back.
		if (!this.fragment.cancelled) {
			ProgressDialogHelper.dismiss();
			ToastUtil.showToast(R.string.init_traffic_data_error,
					Toast.LENGTH_LONG);
		}
	}

	public void retry() {
		if (!this.fragment.cancelled)
			this.fragment.fetchByLocation(MapUtils.getLastLatitude(),
					MapUtils.getLastLongitude());
	}
}
