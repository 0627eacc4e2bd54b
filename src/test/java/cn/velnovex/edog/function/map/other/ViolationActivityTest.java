/*
 * Tests the violation report screen against the test server. StatusReporter's private static
 * instance is replaced by reflection, so each reported status is added to a list. open() starts
 * the screen at a fixed position and waits until the progress dialog has closed and the address is
 * shown. One test adds a photo through the gallery pick and crop screens, submits, and finds the
 * stored report in the point query. The other points the service address at a closed port and
 * expects status 3 with the screen left open.
 */
package cn.velnovex.edog.function.map.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnovex.edog.status.StatusReporter;
import cn.velnovex.edog.testing.PointReports;
import cn.velnovex.edog.testing.TestServer;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.photo.CropImageActivity;
import cn.velnovex.edoglite.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ViolationActivityTest {
	private String server;
	/**
	 * A CopyOnWriteArrayList lets report() add from a background thread while the test thread
	 * reads the list.
	 */
	private final List<Integer> reported = new CopyOnWriteArrayList<Integer>();

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		// The field is static, so set takes null as its target object.
		statusReporter().set(null, new StatusReporter() {
			@Override
			public void report(int status) {
				reported.add(status);
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		// Clears the static reporter so this test's recorder doesn't stay installed for later
		// tests.
		statusReporter().set(null, null);
	}

	private static Field statusReporter() throws Exception {
		Field field = StatusReporter.class.getDeclaredField("instance");
		field.setAccessible(true);
		return field;
	}

	/** The report screen as the main screen's report menu opens it, once the address is shown. */
	private static ViolationActivity open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViolationActivity.class).putExtra("lat", 39.9143)
				.putExtra("lng", 116.4107);
		final ViolationActivity screen = Robolectric.buildActivity(ViolationActivity.class, intent).setup().get();
		// The address lookup runs behind a progress dialog; once the dialog closes, the address
		// text can be compared.
		TestServer.waitFor(() -> !ProgressDialogHelper.isShowing());
		assertEquals("北京市东城区王府井大街255号", screen.locationNameView.getText().toString());
		return screen;
	}

	@Test
	public void reportWithAGalleryPhotoIsStored() throws Exception {
		final ViolationActivity screen = open();
		ShadowActivity shadow = shadowOf(screen);
		screen.findViewById(R.id.imageView_violation_addphoto).performClick();
		// the photo menu: title, camera, gallery
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list)).performItemClick(null, 2, 2);
		// The screen starts the picker for a result; Robolectric starts nothing, so the test sends
		// the result back itself.
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		File photo = new File(screen.getCacheDir(), "street.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A real 200×120 PNG is written to the cache directory, so the picked file can be
			// decoded as an image.
			Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Returning the file Uri with RESULT_OK makes the screen start the crop activity for a
		// result next.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		cropper.findViewById(R.id.crop_save).performClick();
		// The crop screen's result code and intent are handed back manually, since the two
		// activities were built separately.
		shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		// A drawable on the add-photo view shows that the cropped image reached the screen.
		assertNotNull(((ImageView) screen.findViewById(R.id.imageView_violation_addphoto)).getDrawable());

		screen.findViewById(R.id.button_calife_mood_share).performClick();
		TestServer.waitFor(() -> screen.isFinishing());
		// Exactly one status, 2, must have been reported.
		assertEquals("[2]", reported.toString());
		// The query position is open()'s coordinates scaled by 100000: 39.9143 → 3991430, 116.4107
		// → 11641070.
		JSONArray points = new JSONArray(TestServer.get(server + "/gp.jsp?p1=3991430&p2=11641070"));
		JSONObject report = points.getJSONObject(points.length() - 1);
		assertEquals(7, report.getInt("type"));
		// The stored image name ends in .jpg, although the picked file was a PNG.
		assertTrue(report.getString("img").endsWith(".jpg"));
	}

	@Test
	public void failedUploadReportsThreeAndStaysOpen() throws Exception {
		final ViolationActivity screen = open();
		try (ServerSocket closed = new ServerSocket(0)) {
			// The socket takes a free port and is closed when the try block ends. The service
			// address therefore names a local port with nothing listening.
			AppSettings.getInstance().serviceAddress = "http://127.0.0.1:" + closed.getLocalPort();
		}
		screen.getRightButton().performClick();
		// The failure is reported asynchronously, so the test waits for the first status before
		// checking the whole list.
		TestServer.waitFor(() -> !reported.isEmpty());
		assertEquals("[3]", reported.toString());
		assertFalse(ProgressDialogHelper.isShowing());
		assertFalse(screen.isFinishing());
	}
}
