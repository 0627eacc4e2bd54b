/*
 * Cancel handler for the page-down progress dialog; it reaches the result activity through the
 * PagingClickListener that created it and sets that activity's pageChanging flag back to true.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.content.DialogInterface;

class PageDownCancelListener implements DialogInterface.OnCancelListener {
	final PagingClickListener pagingListener;

	PageDownCancelListener(PagingClickListener listener) {
		pagingListener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		pagingListener.activity.pageChanging = true;
	}
}
