/*
 * Posted by showResWithTimeout to dismiss the shared progress dialog and clear its references.
 */
package cn.velnovex.edog.utils;

final class ResetDialogTask implements Runnable {
	public void run() {
		ProgressDialogHelper.dismiss();
		ProgressDialogHelper.reset();
	}
}
