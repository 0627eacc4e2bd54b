/*
 * Close button of the notice dialog that NoticeHandler builds: a tap only dismisses the dialog.
 */
package cn.velnovex.edog.function.map;

import android.content.DialogInterface;

class NoticeDismissClickListener implements DialogInterface.OnClickListener {
	final NoticeHandler owner;

	NoticeDismissClickListener(NoticeHandler owner) {
		this.owner = owner;
	}// end constructor

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}// end onClick()
}// end class NoticeDismissClickListener
