/*
 * Receives the city query started by fetchByLocation. On success it stores the city and calls the
 * fragment's onDataReady; on failure it replaces the progress dialog with a retry dialog. Both
 * paths do nothing once the fragment's cancelled flag is set.
 */
package cn.velnovex.edog.function.traffic;

import android.widget.Toast;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.DialogManager;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.ToastUtil;
import cn.velnovex.edoglite.R;

class TrafficDataHandler extends JsonResponseHandler {
	final TrafficBaseFragment fragment;

	TrafficDataHandler(TrafficBaseFragment fragment) {
		this.fragment = fragment;
	}

	public void onFailure(Throwable throwable, String s) {
		if (!this.fragment.cancelled) {
			ProgressDialogHelper.dismiss();
			DialogManager.showButtonDialog(
					this.fragment.getSherlockActivity(),
					this.fragment.getString(R.string.app_notice),
					this.fragment.getString(R.string.traffic_net_error),
					this.fragment.getString(R.string.app_retry),
					new RetryUpdateClickListener(this), 0);
		}
	}

	public void onSuccess(String response) {
		if (!fragment.cancelled) {
			try {
				String selectedCity = "";
				if (response != null && !"".equals(response)) {
					// The last character is dropped, so a body of "abc;" stores "abc". A null or
					// empty body leaves the stored city unchanged but still calls onDataReady.
					selectedCity = response.substring(0,
							response.length() - 1);
					TrafficCityStore.getInstance().setSelectedCity(selectedCity);
				}

				fragment.onDataReady();

			} catch (Exception e) {
				e.printStackTrace();
				ProgressDialogHelper.dismiss();
				ToastUtil.showToast(R.string.init_traffic_data_error,
						Toast.LENGTH_LONG);
			}
		}
	}
}
