/*
 * Timed close for the cancelable one-button dialog: clicks the left button, then dismisses it.
 */
package cn.velnovex.edog.utils;

final class CancelableLeftClickDismissTask implements Runnable {
	public void run() {
		if (DialogManager.leftButton != null) {
			DialogManager.leftButton.performClick();
		}
		DialogManager.dismissDialog();
		DialogManager.resetDialog();
	}
}
