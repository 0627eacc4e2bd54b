/*
 * Pull-up on the detail screen: moves to the next page and requests offset pageIndex*20 with code
 * 3, so the third page starts at 40.
 */
package cn.velnovex.edog.function.carlife;

import cn.velnovex.edog.function.carlife.view.FootRefreshListener;

class DetailFootRefresh  implements FootRefreshListener{

	final NewCarLifeOtherDetailActivity  activity ;
	
	DetailFootRefresh(NewCarLifeOtherDetailActivity _activity){
		this.activity = _activity ;
	}
	@Override
	public void onFootRefresh() {
		activity.logMessage( "底部刷新中" );
		activity.pageIndex++;
		activity.loadPage(activity.pageIndex*20, 3);
	}

}
