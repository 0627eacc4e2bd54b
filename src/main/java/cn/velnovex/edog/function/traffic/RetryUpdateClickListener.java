/*
 * Retry button of the network-error dialog that TrafficDataHandler shows. It reopens the progress
 * dialog only if none is showing, then fetches the city again at the last known map position.
 */
package cn.velnovex.edog.function.traffic;

import android.view.View;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.utils.DialogManager;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edoglite.R;

class RetryUpdateClickListener implements View.OnClickListener {
	final TrafficDataHandler handler;

	RetryUpdateClickListener(TrafficDataHandler handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		// The retry dialog closes; a new failure opens it again.
		DialogManager.dismissDialog();
		// The check keeps a second progress dialog from stacking; its cancel listener sets the
		// fragment's cancelled flag.
		if (!ProgressDialogHelper.isShowing())
			ProgressDialogHelper.showCancelable(
					handler.fragment.getSherlockActivity(), handler.fragment
							.getString(R.string.traffic_update),
					handler.fragment.cancelListener);
		handler.fragment.fetchByLocation(MapUtils.getLastLatitude(),
				MapUtils.getLastLongitude());
	}
}
