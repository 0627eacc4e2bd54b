/*
 * Closes the board list screen with its exit animation when the title bar's back button is
 * pressed.
 */
package cn.velnovex.edog.function.traffic;

import android.view.View;

/**
 * 左侧返回按钮单击事件监听器
 */
class MoreBoardClickListener implements View.OnClickListener {
	
	final MoreBoardActivity activity;

	MoreBoardClickListener(MoreBoardActivity moreBoardActivity) {
		super();
		this.activity = moreBoardActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finishWithAnimation();
	}

}
