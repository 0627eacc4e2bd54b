/*
 * Called by the pull-to-refresh list when its last row becomes visible.
 */
package cn.velnovex.edog.function.carlife.view;

public interface FootRefreshListener {

	/**
	 * 滚动到列表底部时触发的回调
	 */
	public void onFootRefresh();
}
