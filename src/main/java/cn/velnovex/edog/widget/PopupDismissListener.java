/*
 * Whenever the popup closes, by any route, clears the static references so the next toggle builds
 * a fresh window.
 */
package cn.velnovex.edog.widget;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final SharePopupMenu owner;

	PopupDismissListener(SharePopupMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		SharePopupMenu.popupWindow = null;
		SharePopupMenu.instance = null;
	}
}
