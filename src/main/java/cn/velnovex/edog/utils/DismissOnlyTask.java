/*
 * Timed close for the plain message dialog: dismisses it without clicking any button.
 */
package cn.velnovex.edog.utils;

final class DismissOnlyTask implements Runnable {
	public void run() {
		DialogManager.dismissDialog();
		DialogManager.resetDialog();
	}
}
