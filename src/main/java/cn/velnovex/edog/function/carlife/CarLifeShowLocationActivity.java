/*
 * Shows a map at the integer coordinates passed in the "lat" and "lng" extras, with a marker image
 * anchored at that point. setupMap sets up the title bar and creates markerView, which onCreate
 * later adds to the map. setupMap must therefore run before the marker is placed.
 */
package cn.velnovex.edog.function.carlife;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import cn.velnovex.edog.common.BaseMapActivity;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;

public class CarLifeShowLocationActivity extends BaseMapActivity{

    private MapView mapView;
    private com.amap.mapapi.map.MapController mapController;
    ImageView markerView;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentLayoutId(R.layout.activity_car_life_show_location);

        setupMap();

        mapView = (MapView) findViewById(R.id.carlife_show_location);
        mapView.setBuiltInZoomControls(true);
        this.mapController = mapView.getController();
        this.mapController.c(12);
        Intent intent = this.getIntent();
        String lat = intent.getStringExtra("lat");
        String lng = intent.getStringExtra("lng");
        // A missing, "null" or empty lat leaves the map without a marker; otherwise both extras
        // are parsed as integers.
        if (lat != null && !"null".equals(lat) && !"".equals(lat)) {
            GeoPoint point = new GeoPoint(Integer.parseInt(lat),
                    Integer.parseInt(lng));
            this.mapController.b(point);
            MapView.LayoutParams params0 = new MapView.LayoutParams(
                    MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
                    point, 81);
            mapView.addView(markerView, params0);
        }
    }

    public void setupMap() {

        showLeftButton();
        setTitleResource(R.string.post_message_myloc);
        setLeftButtonRes(R.string.string_back);

        markerView = new ImageView(this);
        markerView.setBackgroundResource(R.drawable.postmessage_select_map_maker);

        // The back button's listener receives this activity.
        this.getLeftButton().setOnClickListener(new CarLifeShowLocationCloseListener(this));
    }
}
