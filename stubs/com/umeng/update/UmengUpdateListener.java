// Stands in for the update SDK's listener: status 0 update, 1 no update, 3 network error.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
