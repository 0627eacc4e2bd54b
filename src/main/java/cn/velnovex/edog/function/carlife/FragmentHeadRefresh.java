package cn.velnovex.edog.function.carlife;

import cn.velnovex.edog.function.carlife.view.HeadRefreshListener;

/**
 * Pull-down starts paging over at page 0 and reloads from offset 0 with code 2, which clears
 * records and refills them from the cache.
 */
class FragmentHeadRefresh implements HeadRefreshListener{

	final CarLifeFragment fragment ;
	
	FragmentHeadRefresh(CarLifeFragment frag){
		this.fragment = frag ;
	}
	@Override
	public void onHeadRefresh() {
		fragment.pageIndex = 0;
		fragment.loadPage(0, 2);//2代表更新
	}

}
