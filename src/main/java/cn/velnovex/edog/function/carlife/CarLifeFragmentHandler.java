/*
 * Runs after a page request ends and rebuilds the fragment's list from recordStore, not from the
 * network reply, recounting cached rows first on every message. Code 1 replaces records with
 * cached page 0 and closes the progress dialog; code 2 does the same, adds the footer when a full
 * page is present and ends the head refresh; code 3 appends the next cached page or, when none is
 * left, ends the foot refresh and removes the footer.
 */
package cn.velnovex.edog.function.carlife;

import android.os.Handler;
import android.os.Message;

import cn.velnovex.edog.function.carlife.model.CarLifeData;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.utils.ProgressDialogHelper;

class CarLifeFragmentHandler extends Handler {

	final CarLifeFragment fragment; 
	
	CarLifeFragmentHandler(CarLifeFragment frag){
		this.fragment = frag ;
	}
	@Override
	public void handleMessage(Message msg) {
		
		// Counted before the switch so code 3 compares against the rows saved by the latest reply.
		fragment.recordCountInDb = fragment.recordStore.countRows("carlife_"+fragment.myUid, "where uid_owner="+fragment.myUid);
		CarLifeData cd ;
		
		switch( msg.what ){
			case 1 :
				cd = fragment.recordStore.loadPageData(0, fragment.myUid);
				
				fragment.records.clear();
				if( cd.getOwner() != null ){
					fragment.showUserInfo(cd.getOwner());
				}
				fragment.records.addAll(cd.getCarLifes());
				fragment.adapter.notifyDataSetChanged();
				ProgressDialogHelper.dismiss();
			break;
			case 2 :
				//load from web
				cd = fragment.recordStore.loadPageData(0, fragment.myUid);
				if( cd.getOwner() != null ){
					fragment.showUserInfo(cd.getOwner());
				}
				
				fragment.records.clear();
				fragment.records.addAll(cd.getCarLifes());
				if( fragment.records.size() > 19 && fragment.footerAdded == false ){
					fragment.listView.addFooterView(fragment.footerView);
					fragment.listView.setOnFootRefreshListener(new HandlerFootRefresh(this));
					fragment.footerAdded = true ;
				}
				fragment.adapter.notifyDataSetChanged();
				ProgressDialogHelper.dismiss();
				fragment.listView.resetHeadRefresh();
				
			break;
			case 3 :	

				fragment.logMessage("----carLifeRecords---->"+fragment.records.size()+"--carlifeRecordCountInDB-->"+fragment.recordCountInDb);
				// More cached rows than shown means the next page can come from the cache.
				// Otherwise the end is reached, and the footer and its listener are removed so no
				// more requests fire until code 2 adds them again.
				if( fragment.records.size() < fragment.recordCountInDb ){
					// Here loadPageData gets the page number pageIndex, not the row offset, and
					// the signed-in user id from ApiClient.
					cd = fragment.recordStore.loadPageData(fragment.pageIndex, ApiClient.getInstance().getUserId());
					fragment.records.addAll( cd.getCarLifes());
					fragment.adapter.notifyDataSetChanged();
					fragment.listView.finishFootRefresh();
					
				}else{
					fragment.listView.finishFootRefresh();
					fragment.listView.removeFooterView(fragment.footerView);
					fragment.listView.clearFootRefreshListener();
					fragment.footerAdded = false ;
				}
			break;
		}
		
		
	}
}
