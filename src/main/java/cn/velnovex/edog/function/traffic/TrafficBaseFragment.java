/*
 * Base fragment that loads traffic data when its view is created, then calls onDataReady, which is
 * an empty hook here. Depending on mode it fetches the full config first, queries the city at the
 * last known position, or reuses a city already in TrafficCityStore; mode 2 loads nothing. The
 * cancelled flag makes callbacks ignore responses after the user cancels.
 */
package cn.velnovex.edog.function.traffic;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velnovex.edog.App;
import cn.velnovex.edog.api.SearchClient;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edoglite.R;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * 显示交通相关的功能
 */
public class TrafficBaseFragment extends SherlockFragment {

	/**
	 * Selects the load path in loadData; it is 0 by default and changed only through setMode.
	 */
	private int mode = 0;

	protected boolean cancelled = false;

	private RetryCallback pendingCallback = null;

	/**
	 * Created lazily in loadData and dropped in onStop, so the next load after a stop creates a
	 * fresh one.
	 */
	private RetryCallback loadCallback = null;

	/**
	 * 设置显示模式
	 * 
	 * @param mode
	 *            显示模式，0 到 5
	 * @return true 成功设置
	 */
	protected boolean setMode(int mode) {
		if (mode == 0 || mode == 1
				|| mode == 2 || mode == 3
				|| mode == 4 || mode == 5) {
			this.mode = mode;
			return true;
		}

		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		loadData();

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void loadData() {
		// Reset so that a cancel from an earlier load does not silence this load's callbacks.
		cancelled = false;

		if (mode != 2) {
			ProgressDialogHelper.showCancelable(getSherlockActivity(),
					getResources().getString(R.string.connect_server),
					cancelListener);

			// Modes 1, 4 and 5 need the full config; until TrafficCityStore has all data, that
			// fetch runs and nothing else happens here.
			if (mode == 5 || mode == 4 || mode == 1) {
				if (!TrafficCityStore.getInstance().hasAllData()) {
					ProgressDialogHelper.setMessage(getResources().getString(
							R.string.init_traffic_data));
					if (loadCallback == null)
						loadCallback = new LoadCallbackImpl(this);
					TrafficApi.getInstance().fetchConfigFile(App.context,
							"all", loadCallback);
					return;
				} else {
					// 查询当前所在城市
					if (!hasCachedData()) {
						// 请求交通数据
						fetchByLocation(MapUtils.getLastLatitude(),
								MapUtils.getLastLongitude());
					} else {
						onDataReady();
					}
				}
			} else {
				if (!hasCachedData()) {
					fetchByLocation(MapUtils.getLastLatitude(),
							MapUtils.getLastLongitude());
				} else {
					onDataReady();
				}

			}
		}
	}

	/**
	 * Also passed by RetryUpdateClickListener, so retried fetches can be cancelled the same way.
	 */
	protected DialogInterface.OnCancelListener cancelListener = new CancelFlagListener(
			this);

	boolean fetchByLocation(double latitude, double longitude) {
		cancelled = false;
		SearchClient.getInstance().queryCity(longitude, latitude,
				new TrafficDataHandler(this));
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void onStop() {
		pendingCallback = null;
		loadCallback = null;
		super.onStop();
	}

	/**
	 * 处理信息展示
	 */
	public void onDataReady() {

	}

	/**
	 * 是否有该Fragment已经获取到数据了
	 * 
	 * @return true：有 false：无
	 */
	public boolean hasCachedData() {
		// A null or empty selected city counts as no data, so loadData queries the city again.
		if (TrafficCityStore.getInstance().getSelectedCity() != null) {
			if (TrafficCityStore.getInstance().getSelectedCity().length() > 0) {
				return true;
			}
		}
		return false;
	}
}
