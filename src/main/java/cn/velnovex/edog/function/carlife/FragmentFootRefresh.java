/*
 * Pull-up on the fragment's list: increments pageIndex and requests offset pageIndex*20 with code
 * 3, so from page 0 the first pull asks for offset 20.
 */
package cn.velnovex.edog.function.carlife;

import cn.velnovex.edog.function.carlife.view.FootRefreshListener;

class FragmentFootRefresh implements FootRefreshListener{
		
	final CarLifeFragment fragment ;
	
	FragmentFootRefresh(CarLifeFragment frag){
		this.fragment = frag ;
	}
	
	@Override
	public void onFootRefresh() {
		fragment.logMessage("底部刷新中");
		fragment.pageIndex++;
		fragment.loadPage(fragment.pageIndex*20, 3);
	}
}
