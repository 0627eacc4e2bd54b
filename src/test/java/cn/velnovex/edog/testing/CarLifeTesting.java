package cn.velnovex.edog.testing;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnovex.edog.cache.CacheStore;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.function.carlife.CarLifeFragment;
import cn.velnovex.edog.menu.MainMenuFragment;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.network.ResultCallback;
import cn.velnovex.edog.utils.photo.CropImageActivity;
import cn.velnovex.edoglite.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** For the car-life tests: sign-in, posts made on the server, the car-life tab and the photo chooser. */
public final class CarLifeTesting {

	/** Runs a server call and waits for its answer; returns the success body (an error fails). */
	public static String call(Consumer<ResultCallback> request) {
		String[] reply = new String[2];
		request.accept(new ResultCallback() {
			public void onResult(String body) {
				reply[0] = "" + body;
			}

			public void onErrorCode(String url, String desc, int code) {
				reply[1] = code + " " + desc;
			}

			public void onErrorDetail(String url, String desc) {
				reply[1] = "" + desc;
			}
		});
		TestServer.waitFor(() -> reply[0] != null || reply[1] != null);
		assertNull(reply[1]);
		return reply[0];
	}

	/** Signs in through ApiClient and makes the user's cache tables, as the login screen does. */
	public static void signIn(String account, String password) {
		ApiClient.getInstance().logout();
		call(cb -> ApiClient.getInstance().login(1, account, password, cb));
		CacheStore store = new CacheStore(RuntimeEnvironment.getApplication());
		String uid = "" + ApiClient.getInstance().getUserId();
		if (!store.tableExists("userinfo_" + uid))
			store.createUserInfoTable(uid);
		if (!store.tableExists("carlife_" + uid))
			store.createCarlifeTable(uid);
		store.close();
	}

	/** A post of the signed-in user with the given number of pictures, at lat/lng (1e-6 degrees, 0: no place). */
	public static void post(String text, int pictures, int lat, int lng, String place) {
		List<Bitmap> list = new ArrayList<Bitmap>();
		for (int i = 0; i < pictures; i++)
			list.add(picture());
		call(cb -> ApiClient.getInstance().newPost(text, list, ",", lat, lng, place, cb));
	}

	static Bitmap picture() {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		return bitmap;
	}

	/** Taps the menu's car-life tab and returns the feed it shows. */
	public static CarLifeFragment carLifeTab(MainActivity main) {
		main.findViewById(R.id.btn_carlife).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ((MainMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame)).carlifeFragment;
	}

	/** The text of view id in the list row at position. */
	public static String rowText(BaseAdapter adapter, ListView list, int position, int id) {
		return ((TextView) adapter.getView(position, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * With the photo chooser shown by host, picks "from the gallery", returns a picture file as the gallery does and
	 * saves it on the crop screen, whose result goes back to host.
	 */
	public static void pickFromGallery(Activity host) throws Exception {
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list)).performItemClick(2);
		ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		saveCrop(host);
	}

	/**
	 * Mounts the storage (a phone's is) and, with the photo chooser shown by host, picks "take a photo", writes a
	 * picture to the Uri the camera is given and returns RESULT_OK as the camera does, then saves it on the crop screen.
	 */
	public static void takePhoto(Activity host) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list)).performItemClick(1);
		ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream out = host.getContentResolver().openOutputStream(output)) {
			picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);
		saveCrop(host);
	}

	private static void saveCrop(Activity host) {
		ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
		cropper.findViewById(R.id.crop_save).performClick();
		shadowOf(host).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
	}
}
