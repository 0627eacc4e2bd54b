package cn.velnovex.edog.function.setting;

import static cn.velnovex.edog.testing.SettingsScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import cn.velnovex.data_service.DrivingComputer;
import cn.velnovex.edog.EDogApplication;
import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edoglite.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoticeTypeActivityTest {

	/** A fix at 16 m/s a second after the last; waits for the server's cameras around it. */
	private static void fix(MainActivity main, double lat, double lng, float bearing) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setSpeed(16);
		location.setBearing(bearing);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		for (long end = System.currentTimeMillis() + 10000; EdogFragment.dataCache.getDataRequestState() == 1; Thread.sleep(20)) {
			assertTrue(System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aSwitchedOffCameraTypeIsNotWarned() throws Exception {
		ActivityController<MainActivity> main = openSettings();
		choose(main, R.id.btn_prompt_type, NoticeTypeActivity.class, R.id.tb_red_light);
		// leaving the settings tab stores the settings
		main.get().findViewById(R.id.btn_navi_edog).performClick();
		DrivingComputer computer = EDogApplication.getDrivingIntance();
		// the main screen's camera cache is static: no request of an earlier test pending
		EdogFragment.dataCache.setDataRequestState(0);
		// east past the server's red-light camera (type 2)
		for (int i = 0; i < 8; i++)
			fix(main.get(), 39.9120, 116.4040 + i * 0.0007, 90);
		assertEquals(0, computer.getHitingCameras());
		// north toward its speed camera (type 1), still on
		for (int i = 0; i < 8; i++)
			fix(main.get(), 39.9040 + i * 0.0006, 116.3975, 0);
		assertEquals(1, computer.getHitingCameras());
	}
}
