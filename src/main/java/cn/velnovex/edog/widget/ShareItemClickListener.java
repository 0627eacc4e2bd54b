/*
 * Passes the tapped button's view id to the menu's listener, which must not be null.
 */
package cn.velnovex.edog.widget;

import android.view.View;

class ShareItemClickListener implements View.OnClickListener {
	final SharePopupMenu owner;

	ShareItemClickListener(SharePopupMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.listener.onItemSelected(v.getId());
	}
}
