/*
 * Link button of a notice dialog: it closes the dialog, then starts a view intent for the notice's
 * url through the fragment that NoticeHandler holds.
 */
package cn.velnovex.edog.function.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UrlOpenClickListener implements DialogInterface.OnClickListener {
	final NoticeHandler owner;
	final String url;

	UrlOpenClickListener(NoticeHandler owner, String url) {
		this.owner = owner;
		this.url = url;
	}// end constructor

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		owner.homeActivity.startActivity(intent);
	}// end onClick()
}// end class UrlOpenClickListener
