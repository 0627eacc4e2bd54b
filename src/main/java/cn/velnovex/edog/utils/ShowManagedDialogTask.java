/*
 * Shows the current dialog if there is one; if show throws, another attempt is posted 10 ms later.
 */
package cn.velnovex.edog.utils;

final class ShowManagedDialogTask implements Runnable {
	public void run() {
		try {
			if (DialogManager.dialog != null) {
				DialogManager.dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			DialogManager.scheduleShow();
		}
	}
}
