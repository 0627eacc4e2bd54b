/*
 * Posted by showWithTimeout to dismiss the shared progress dialog and clear its references.
 */
package cn.velnovex.edog.utils;

final class DismissDialogTask implements Runnable {
	public void run() {
		ProgressDialogHelper.dismiss();
		ProgressDialogHelper.reset();
	}
}
