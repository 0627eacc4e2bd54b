/*
 * Shows the cancelable update dialog unless one is already showing. requestBoard posts this 100 ms
 * late and dismissLoading removes it, so fast replies never show it.
 */
package cn.velnovex.edog.function.traffic;

import cn.velnovex.edog.utils.ProgressDialogHelper;

class LoadingDialogRunnable implements Runnable {
	final MoreBoardDetailActivity activity;

	LoadingDialogRunnable(MoreBoardDetailActivity moreBoardDetailActivity) {
		super();
		this.activity = moreBoardDetailActivity;
	}

	@Override
	public void run() {
		if (!ProgressDialogHelper.isShowing()) {
			ProgressDialogHelper.showCancelable(this.activity, "更新数据中...", this.activity.cancelListener);
		}
	}
}
