/*
 * Applies the download callback to the shared OfflineMapManager state. Status 0 stores the
 * complete count and forwards status and count to the handler as message 1001. Status 1 sets the
 * current city's entry to 4, clears downloadingCity, calls resumeDownload and saves the table. Any
 * other status is copied into the current city's entry. Every non-zero status ends with
 * notifyUpdate.
 */
package cn.velnovex.edog.function.setting;

import android.os.Message;

import cn.velnovex.edog.App;
import cn.velnovex.edog.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class OfflineMapListener implements com.amap.mapapi.b.c{

	/**
	 * The callback reads and writes the manager's package-private fields directly, so both classes
	 * share one state.
	 */
	final OfflineMapManager manager;
	
	OfflineMapListener(OfflineMapManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void a(int status, int complete) {
		Logger.logMessage("onDownload status: "+status+"complete: "+complete+"downloading:"+manager.downloadingCity);
		if(status==0){
			manager.completeCount = complete;
			if(manager.handler!=null){
				Message msgObj = manager.handler.obtainMessage(1001);
				msgObj.arg1 = status;
				msgObj.arg2 = complete;
				manager.handler.sendMessage(msgObj);
			}
		}else{
			if(status==1){
				if(manager.downloadStatus.has(manager.downloadingCity)){
					Logger.logMessage("onDownload update status: ");
					try {
						JSONObject cityObj = manager.downloadStatus.getJSONObject(manager.downloadingCity);
						cityObj.put("status", 4);
						manager.downloadStatus.put(manager.downloadingCity, cityObj);
						// Clearing the current city first makes resumeDownload scan the table for
						// the next entry not at 4, rather than re-checking this city.
						manager.downloadingCity=null;
						manager.resumeDownload();
						manager.notifyUpdate();
					} catch (JSONException err) {
						
					}
					// Only this branch saves the table; other non-zero statuses change it in
					// memory only.
					App.saveOfflineMapStatus(manager.downloadStatus);
				}
			}else{
				if(manager.downloadStatus.has(manager.downloadingCity)){
					Logger.logMessage("onDownload update status: ");
					try {
						JSONObject cityObj = manager.downloadStatus.getJSONObject(manager.downloadingCity);
						cityObj.put("status", status);
						manager.downloadStatus.put(manager.downloadingCity, cityObj);
					} catch (JSONException err) {
						
					}
				}
			}
			manager.notifyUpdate();
		}
	}
}
