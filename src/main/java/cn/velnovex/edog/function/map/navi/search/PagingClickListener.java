/*
 * Click handler for the paging and scroll buttons of a SearchResultActivity that writes pageIndex,
 * selectedIndex, pageChanging and goingBack directly on the host. Page buttons clear pageChanging
 * and show a cancelable progress dialog whose cancel listener sets it to true again; scroll
 * buttons move selectedIndex within poiItems and then call updateSelection.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.view.View;

import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edoglite.R;

class PagingClickListener implements View.OnClickListener {
	final SearchResultActivity activity;

	PagingClickListener(SearchResultActivity host) {
		activity = host;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_page_up:
			activity.pageChanging = false;
			activity.goingBack = false;
			ProgressDialogHelper.showCancelable(activity, "获取上一页数据",
					new PageUpCancelListener(this));
			// pageIndex stops at 1, but the progress dialog is shown even when already on page 1.
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
				activity.updatePageButtons();
			}
			break;
		case R.id.btn_page_down:
			activity.pageChanging = false;
			activity.goingBack = true;
			ProgressDialogHelper.showCancelable(activity, "获取下一页数据",
					new PageDownCancelListener(this));
			activity.pageIndex++;
			Logger.logMessage("btn page down: " + activity.pageIndex);
			activity.updatePageButtons();
			break;
		case R.id.btn_scroll_left:
			if (activity.selectedIndex > 0) {
				activity.selectedIndex--;
			}
			activity.updateSelection();
			break;
		case R.id.btn_scroll_right:
			// Stops at the last item; with an empty poiItems the bound is -1, so selectedIndex is
			// left unchanged.
			if (activity.selectedIndex < activity.poiItems.size() - 1) {
				activity.selectedIndex++;
			}
			activity.updateSelection();
			break;
		default:
			break;
		}
	}
}
