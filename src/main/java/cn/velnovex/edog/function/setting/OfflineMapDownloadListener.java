/*
 * Queues a tapped city for offline-map download unless OfflineMapManager already holds a status
 * for it.
 */
package cn.velnovex.edog.function.setting;

import android.view.View;
import android.widget.AdapterView;

import cn.velnovex.edog.model.CityInfo;
import cn.velnovex.edog.model.GeoCoder;

import org.json.JSONObject;

class OfflineMapDownloadListener implements AdapterView.OnItemClickListener {
    final OfflineMapActivity activity;

    OfflineMapDownloadListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position indexes GeoCoder's current city list, which the search filter narrows, so
        // it lines up with the rows only while both show that same filtered list.
        CityInfo city = GeoCoder.getInstance().getCities()
                .get(position);
        // 将选择的城市加入下载队列
        JSONObject status = OfflineMapManager.getInstance().getCityStatus(
                city.getId());
        // 如果城市状态没有存在，则加入下载队列
        if (status == null) {
            OfflineMapManager.getInstance()
                    .addToDownloadList(city.getId());
        }
    }
}
