/*
 * Closes the board detail screen with its exit animation when the title bar's back button is
 * pressed.
 */
package cn.velnovex.edog.function.traffic;

import android.view.View;

/**
 * 左侧返回按钮单击事件监听器
 */
class MoreBoardDetailClickListener implements View.OnClickListener {
	final MoreBoardDetailActivity activity;

	MoreBoardDetailClickListener(MoreBoardDetailActivity moreBoardDetailActivity) {
		super();
		this.activity = moreBoardDetailActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finishWithAnimation();
	}

}
