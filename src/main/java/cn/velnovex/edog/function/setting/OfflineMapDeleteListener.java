/*
 * Asks the user to confirm removing a tapped city from the offline-map downloads. The choice is
 * handed to DeleteConfirmListener or DeleteCancelListener.
 */
package cn.velnovex.edog.function.setting;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.velnovex.edog.model.CityInfo;

class OfflineMapDeleteListener implements AdapterView.OnItemClickListener {
    final OfflineMapActivity activity;

    OfflineMapDeleteListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position indexes OfflineMapManager's downloadable-city list, so the tapped list must
        // show that list in the same order.
        final CityInfo city = OfflineMapManager
                .getInstance().getDownloadableCities().get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确定要删除" + city.getName() + "?");
        builder.setPositiveButton("确定", new DeleteConfirmListener(this, city));
        builder.setNegativeButton("取消", new DeleteCancelListener(this));
        builder.show();
    }
}
