/*
 * Turns the board picture request's message codes into screen updates on the handler's thread.
 * Each code first stops the delayed or showing loading dialog. Code 1 then draws the board, and
 * codes 2 and 3 show an update or connection error toast.
 */
package cn.velnovex.edog.function.traffic;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.utils.ToastUtil;
import cn.velnovex.edoglite.R;

class BoardDetailHandlerCallback implements Handler.Callback {
	final MoreBoardDetailActivity activity;

	BoardDetailHandlerCallback(MoreBoardDetailActivity moreBoardDetailActivity) {
		super();
		this.activity = moreBoardDetailActivity;
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			this.activity.dismissLoading();

			// The drawable held by TrafficApi is scaled using the view's current height and then
			// width, in that order, and rotated by 90.
			this.activity.boardImage.setBackgroundDrawable(MapUtils.scaleRotateDrawable(TrafficApi.getInstance()
					.getBoardDrawable(), this.activity.boardImage.getHeight(), this.activity.boardImage.getWidth(), 90));
			
		} else if (msg.what == 2) {
			this.activity.dismissLoading();
			ToastUtil.showToast(this.activity.getResources().getString(R.string.traffic_update_error), Toast.LENGTH_LONG);
		} else if (msg.what == 3) {
			this.activity.dismissLoading();
			ToastUtil.showToast(this.activity.getResources().getString(R.string.connect_server_error), Toast.LENGTH_LONG);
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
