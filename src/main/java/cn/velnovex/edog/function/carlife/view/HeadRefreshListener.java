/*
 * Called by the pull-to-refresh list when a far enough pull is released.
 */
package cn.velnovex.edog.function.carlife.view;

public interface HeadRefreshListener {

	/**
	 * 下拉刷新触发的回调
	 */
	public void onHeadRefresh();
}
