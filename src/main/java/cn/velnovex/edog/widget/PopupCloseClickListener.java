/*
 * Closes the share menu through the static dismiss, which also clears the shared popup and
 * instance.
 */
package cn.velnovex.edog.widget;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
	final SharePopupMenu owner;

	PopupCloseClickListener(SharePopupMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SharePopupMenu.dismiss();
	}
}
