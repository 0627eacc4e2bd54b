/*
 * Turns the board picture request's outcome into handler message codes: 1 on success, 3 for a
 * CONNECT_ERROR argument, 2 for any other error.
 */
package cn.velnovex.edog.function.traffic;

class BoardPicCallback implements RequestCallback {
	final MoreBoardDetailActivity activity;

	BoardPicCallback(MoreBoardDetailActivity moreBoardDetailActivity) {
		super();
		this.activity = moreBoardDetailActivity;
	}

	@Override
	public void onSuccess() {
		// Replies that arrive after onStop or a dialog cancel are dropped.
		if (this.activity.cancelled) {
			return;
		}
		this.activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onError(Throwable e, String arg) {
		if (this.activity.cancelled) {
			return;
		}
		if ("CONNECT_ERROR".equals(arg)) {
			this.activity.handler.sendEmptyMessage(3);
		} else {
			this.activity.handler.sendEmptyMessage(2);
		}
	}
}
