/*
 * Default right-button listener: closes the current dialog when no listener was supplied.
 */
package cn.velnovex.edog.utils;

import android.view.View;

final class RightDismissClickListener implements View.OnClickListener {
	public void onClick(View v) {
		DialogManager.dismissDialog();
	}
}
