/*
 * Same paging as FragmentFootRefresh, but installed by the handler's code 2 branch; each pull
 * increments pageIndex and requests offset pageIndex*20 with code 3.
 */
package cn.velnovex.edog.function.carlife;

import cn.velnovex.edog.function.carlife.view.FootRefreshListener;

class HandlerFootRefresh implements FootRefreshListener{

	final CarLifeFragmentHandler handler ;
	
	HandlerFootRefresh(CarLifeFragmentHandler _handler){
		this.handler = _handler ;
	}
	@Override
	public void onFootRefresh() {
		handler.fragment.logMessage("底部刷新中");
		handler.fragment.pageIndex++;
		handler.fragment.loadPage(handler.fragment.pageIndex*20, 3);
		
	}

}
