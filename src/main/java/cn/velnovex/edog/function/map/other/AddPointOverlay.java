/*
 * Draws a red marker bitmap at a screen point that the map's projection derives from the
 * activity's centerPoint. The superclass method of the same name runs first. The touch override
 * only delegates to the superclass.
 */
package cn.velnovex.edog.function.map.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;

import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.s;

/**
 * 显示标注图标
 */
public class AddPointOverlay extends s {

    final AddPointActivity activity;

    public AddPointOverlay(AddPointActivity addPointActivity) {
        activity = addPointActivity;
    }

    @Override
    public void a(Canvas canvas, MapView mapView, boolean shadow) {
        super.a(canvas, mapView, shadow);
        Point point = new Point();
        mapView.getProjection().a(activity.centerPoint, point);
        // The bitmap is decoded from resources on every call to this method.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.da_marker_red);
        // The bitmap's top-left corner is the projected point raised by 50 pixels. For example, a
        // point of (200, 300) draws the marker with its top-left corner at (200, 250).
        canvas.drawBitmap(bmp, point.x, point.y - 50, null);
    }

    /**
     * 触摸反应
     */
    @Override
    public boolean a(GeoPoint point, MapView mapView) {
        return super.a(point, mapView);
    }
}
