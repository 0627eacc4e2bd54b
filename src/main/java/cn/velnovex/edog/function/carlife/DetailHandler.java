package cn.velnovex.edog.function.carlife;

import android.os.Handler;
import android.os.Message;

import cn.velnovex.edog.function.carlife.model.CarLifeData;
import cn.velnovex.edog.utils.ProgressDialogHelper;

/**
 * Same message codes as CarLifeFragmentHandler, applied to another user's posts in
 * NewCarLifeOtherDetailActivity.
 */
class DetailHandler extends Handler {
	
	final NewCarLifeOtherDetailActivity activity ;
	
	DetailHandler(NewCarLifeOtherDetailActivity _this){
		this.activity = _this ;
	}

	@Override
	public void handleMessage(Message msg) {
		// Counted again on every message because a save may have just added rows.
		activity.recordCountInDb = activity.recordStore.countRows("carlife_"+activity.uid, "where uid_owner="+activity.ownerUid);
		CarLifeData cd ;
		
		switch( msg.what ){
			case 1 :
				cd = activity.recordStore.loadPageData(0, activity.ownerUid);
				if( cd == null ){
					break;
				}

				// Code 1 keeps the later pages. The old first 20 rows (or all, when fewer) are
				// dropped and the fresh page 0 is put in front. With 45 rows, 25 are kept and 20
				// new ones are added.
				activity.records.subList(0, Math.min(20, activity.records.size())).clear() ;
				
				if( cd.getOwner() != null ){
					activity.showUserInfo(cd.getOwner());
				}
				
				activity.records.addAll(0,cd.getCarLifes());
				
				activity.adapter.notifyDataSetChanged();
				ProgressDialogHelper.dismiss();
			break;
			case 2 :
				//load from web
				cd = activity.recordStore.loadPageData(0, activity.ownerUid);
				// A null cache page leaves the list, the dialog and the head-refresh state
				// untouched.
				if(cd != null){
					if( cd.getOwner() != null ){
						activity.showUserInfo(cd.getOwner());
					}
					activity.records.clear();
					activity.records.addAll(cd.getCarLifes());
					// The footer is added once, and only when the first page came back full (20
					// rows).
					if( activity.records.size() > 19 && activity.footerAdded== false ){
						activity.listView.addFooterView(activity.footerView);
						activity.listView.setOnFootRefreshListener(new DetailHandlerFootRefresh(this));
						activity.footerAdded = true ;
					}
					activity.adapter.notifyDataSetChanged();
					ProgressDialogHelper.dismiss();
					activity.listView.resetHeadRefresh();
				}
				
				
			break;
			case 3 :
				//load from web again
				activity.logMessage("----carLifeRecords---->"+activity.records.size()+"--carlifeRecordCountInDB-->"+activity.recordCountInDb);
				// More cached rows than shown means another page is loaded from the cache.
				// Otherwise the footer and its listener are removed to stop further loads until code 2
				// adds them again.
				if( activity.records.size() < activity.recordCountInDb ){
					cd = activity.recordStore.loadPageData(activity.pageIndex, activity.ownerUid);
					activity.records.addAll( cd.getCarLifes());
					activity.adapter.notifyDataSetChanged();
					activity.listView.finishFootRefresh();
				}else{
					activity.listView.finishFootRefresh();
					activity.listView.removeFooterView(activity.footerView);
					activity.listView.clearFootRefreshListener();
					activity.footerAdded = false ;
				}
			break;
		}
		
	}
	
	
}
