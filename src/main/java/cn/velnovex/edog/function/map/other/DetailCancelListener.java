/*
 * When a dialog is cancelled, sets the detail screen's sharePending flag, which makes
 * ShareResponseCallback drop a later success reply.
 */
package cn.velnovex.edog.function.map.other;

import android.content.DialogInterface;

  class DetailCancelListener implements DialogInterface.OnCancelListener {
	  public DetailCancelListener(PoiDetailActivity a)
	{
			owner = a;
	}
	  final PoiDetailActivity owner;
		@Override
		public void onCancel(DialogInterface dialog) {
			owner.sharePending = true;
		}
	}
