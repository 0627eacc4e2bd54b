/*
 * Same paging as DetailFootRefresh, installed by DetailHandler's code 2 branch; with pageIndex
 * raised to 1 it requests offset 20 with code 3.
 */
package cn.velnovex.edog.function.carlife;

import cn.velnovex.edog.function.carlife.view.FootRefreshListener;

class DetailHandlerFootRefresh implements FootRefreshListener{

	final DetailHandler handler ;
	
	DetailHandlerFootRefresh(DetailHandler _handler){
		this.handler = _handler ;
	}
	@Override
	public void onFootRefresh() {
		handler.activity.logMessage("底部刷新中");
		handler.activity.pageIndex++;
		handler.activity.loadPage(handler.activity.pageIndex*20, 3);
	}

}
