/*
 * Marks the board detail screen as cancelled when its loading dialog is cancelled, so later board
 * picture replies are ignored.
 */
package cn.velnovex.edog.function.traffic;

import android.content.DialogInterface;

class BoardDetailCancelListener implements DialogInterface.OnCancelListener {
	final MoreBoardDetailActivity activity;

	BoardDetailCancelListener(MoreBoardDetailActivity moreBoardDetailActivity) {
		super();
		this.activity = moreBoardDetailActivity;
	}

	
	@Override
	public void onCancel(DialogInterface dialog) {
		this.activity.cancelled = true;
	}
}
