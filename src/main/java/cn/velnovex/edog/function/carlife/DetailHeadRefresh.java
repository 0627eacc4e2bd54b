package cn.velnovex.edog.function.carlife;

import cn.velnovex.edog.function.carlife.view.HeadRefreshListener;

/**
 * Pull-down starts paging over at page 0 and reloads from offset 0 with code 2, which clears
 * records and refills them from the cache.
 */
class DetailHeadRefresh implements HeadRefreshListener{

	final NewCarLifeOtherDetailActivity activity ;
	
	DetailHeadRefresh(NewCarLifeOtherDetailActivity _this){
		this.activity = _this ;
	}
	@Override
	public void onHeadRefresh() {
		activity.pageIndex = 0;
		activity.loadPage( 0, 2 );
	}

}
