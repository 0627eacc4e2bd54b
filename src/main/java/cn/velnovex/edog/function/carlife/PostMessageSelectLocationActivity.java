package cn.velnovex.edog.function.carlife;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.velnovex.edog.api.SearchClient;
import cn.velnovex.edog.common.BaseMapActivity;
import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;

/**
 * Picks a place for a post: the map is dragged under a fixed pin, the centre's address is looked
 * up on release, and confirming returns "lati"/"longi" (1e-6 degrees) and "loc".
 */
public class PostMessageSelectLocationActivity extends BaseMapActivity {

	int lat;
	int lng;
	String loc;
	TextView addressView;
	MapView mapView;
	View pinView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayoutId(R.layout.post_message_select_location);
		setTitleResource(R.string.post_message_myloc);
		setLeftButtonRes(R.string.string_back);
		setRightButtonRes(R.string.post_message_confirm);
		setLeftClickListener(new PostMessageSelectLocationClickListener(this));
		setRightClickListener(new PostMessageSelectLocationConfirmListener(this));
		mapView = (MapView) findViewById(R.id.post_message_select_map);
		pinView = findViewById(R.id.post_message_select_pin);
		addressView = (TextView) findViewById(R.id.post_message_select_address);
		mapView.setOnTouchListener(new PostMessageSelectLocationTouchListener(this));
		mapView.getController().c(15);
		// Starts at the current position when there is one.
		if (EdogFragment.currentLocation != null) {
			mapView.getController().a(new GeoPoint((int) (EdogFragment.currentLocation.getLatitude() * 1E6),
					(int) (EdogFragment.currentLocation.getLongitude() * 1E6)));
		}
		GeoPoint point = mapView.getMapCenter();
		lat = point.b();
		lng = point.a();
		requestAddress(point);
	}

	/** The back button. */
	final void handleClick() {
		finish();
	}

	/** The pin drops onto the new centre. */
	final Animation createAnimation() {
		Animation animation = new TranslateAnimation(0, 0, -30, 0);
		animation.setDuration(300);
		return animation;
	}

	final void requestAddress(GeoPoint point) {
		SearchClient.getInstance().reverseGeocode(point.a() / 1E6, point.b() / 1E6, new PostMessageSelectLocationResponseHandler(this));
	}
}
