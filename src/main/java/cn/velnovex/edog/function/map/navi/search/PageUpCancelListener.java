/*
 * Cancel handler for the page-up progress dialog; through its PagingClickListener it sets the
 * result activity's pageChanging flag back to true.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.content.DialogInterface;

class PageUpCancelListener implements DialogInterface.OnCancelListener {
	final PagingClickListener pagingListener;

	PageUpCancelListener(PagingClickListener listener) {
		pagingListener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		pagingListener.activity.pageChanging = true;
	}
}
