/*
 * Shows the dialog last built by ProgressDialogHelper, if there is one. If showing throws, the
 * error is logged and another attempt is scheduled through showDelayed.
 */
package cn.velnovex.edog.utils;

final class ShowDialogTask implements Runnable {
	public void run() {
		try {
			if (ProgressDialogHelper.dialog != null)
				ProgressDialogHelper.dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			ProgressDialogHelper.showDelayed();
		}
	}
}
