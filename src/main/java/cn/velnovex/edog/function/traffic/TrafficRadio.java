package cn.velnovex.edog.function.traffic;

import android.location.Location;

import cn.velnovex.edog.App;
import cn.velnovex.edog.model.RecentItem;
import cn.velnovex.edog.utils.TimeUtils;

import com.amap.mapapi.core.GeoPoint;
import com.autonavi.cvc.lib.tts.TTS;

import java.util.HashSet;

/**
 * The traffic radio. While App.getTrafficManager() has it open, the main screen hands it every
 * fix; each time the car is 1000 m on from its last query it asks for the traffic within 2000 m
 * of the car, as the nearby tab does, speaks each report it has not spoken yet and adds it to the
 * recent broadcasts.
 */
public class TrafficRadio implements DescriptionListener {

	private static final TrafficRadio instance = new TrafficRadio();

	private Location lastQuery = null;
	private final HashSet<String> spoken = new HashSet<String>();

	public static void onLocationChanged(Location location) {
		if (location == null || !App.getTrafficManager().isTrafficRadioOpen()
				|| instance.lastQuery != null && instance.lastQuery.distanceTo(location) < 1000) {
			return;
		}
		instance.lastQuery = location;
		TrafficApi.getInstance().fetchCircleTrafficStatus(App.context,
				new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6)), 2000, true, instance);
	}

	/**
	 * Reports read "road：state", separated by "；".
	 */
	@Override
	public void onResult(String s) {
		for (String item : s.split("；")) {
			String[] parts = item.split("：");
			if (parts.length > 1 && spoken.add(item)) {
				TTS.TTSPlay(item);
				TrafficCityStore.getInstance().addModel(new RecentItem(TrafficCityStore.getInstance().getCityType(parts[1]), item,
						TimeUtils.formatCurrentTime()));
			}
		}
	}

	/**
	 * A failed query is tried again 1000 m on.
	 */
	@Override
	public void onError(Throwable throwable, String s) {
	}
}
