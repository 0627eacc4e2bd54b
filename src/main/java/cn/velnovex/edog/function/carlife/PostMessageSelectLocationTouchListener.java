/*
 * Watches touches on the map. When a press is released after more than 200 ms, it animates the
 * pin, shows the loading text, stores the map centre as the activity's lat and lng, and requests
 * its address.
 */
package cn.velnovex.edog.function.carlife;

import android.view.MotionEvent;
import android.view.View;

import com.amap.mapapi.core.GeoPoint;

class PostMessageSelectLocationTouchListener implements View.OnTouchListener {
    final PostMessageSelectLocationActivity activity;

    PostMessageSelectLocationTouchListener(PostMessageSelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only a drag that ends after more than 200 ms triggers a new address lookup
        if ((MotionEvent.ACTION_UP == event.getAction()) && (event.getEventTime() - event.getDownTime() > 200)) {
            this.activity.pinView.startAnimation(this.activity.createAnimation());
            this.activity.addressView.setText("获取中...");
            GeoPoint point = this.activity.mapView.getMapCenter();
            this.activity.lat = point.b();
            this.activity.lng = point.a();
            this.activity.requestAddress(point);
        }

        // Returning false leaves the event unconsumed, so the map still handles its own dragging.
        return false;
    }
}
