/*
 * Handles messages posted to the offline-map activity's handler by redrawing its lists. Code 1001
 * redraws the download list, 1002 redraws both lists, and 1003 reloads the download list from
 * OfflineMapManager's downloadable cities.
 */
package cn.velnovex.edog.function.setting;

import android.os.Handler;
import android.os.Message;

import cn.velnovex.edog.utils.Logger;

class OfflineMapHandlerCallback implements Handler.Callback {
    final OfflineMapActivity activity;

    OfflineMapHandlerCallback(OfflineMapActivity activity) {
        this.activity = activity;
    }

    // 更新数据
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 1001:
            activity.downloadAdapter.notifyDataSetChanged();
            break;
        case 1002:
            Logger.logMessage("update status notify data set");
            activity.citysAdapter.notifyDataSetChanged();
            activity.downloadAdapter.notifyDataSetChanged();
            break;
        case 1003:
            // Replaces the adapter's data rather than only redrawing it.
            activity.downloadAdapter.updateCityData(OfflineMapManager
                    .getInstance().getDownloadableCities());
            break;
        }
        // Returns true for every code, including unknown ones, so the Handler's own handleMessage
        // is never reached.
        return true;
    }
}
