/*
 * Launches system activities to pick a gallery image or to take a photo into the app's screenshot
 * folder. captureScreenshot stores the generated file name in the public lastPhotoName before
 * starting the camera, so the name is available when the result arrives. Results come back through
 * the calling activity's onActivityResult, with request code 5 for picking and 6 for the camera.
 */
package cn.velnovex.edog.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class ImageUtils {
	private static final File storageRoot = Environment.getExternalStorageDirectory();

	private static final File appDir = new File(storageRoot, "edog");
	public static final File screenshotDir = new File(appDir, "images/screenshots");

	public static String lastPhotoName = "";

	public static void pickImage(Activity activity) {
		Intent photosIntent = new Intent();
		photosIntent.setAction("android.intent.action.PICK");
		photosIntent.setType("image/*");
		activity.startActivityForResult(photosIntent, 5);
	}

	public static void captureScreenshot(Activity activity) {
		String status = Environment.getExternalStorageState();
		// If external storage is not mounted nothing happens, and lastPhotoName is left unchanged.
		if (status.equals("mounted"))
			try {
				lastPhotoName = "";

				lastPhotoName = buildFileName();
				File cameraDir = screenshotDir;

				if (!cameraDir.exists())
					cameraDir.mkdirs();

				Intent camera_intent = new Intent("android.media.action.IMAGE_CAPTURE");
				// A content Uri served by PhotoProvider: Android lets no file Uri leave the app.
				Uri uri = Uri.withAppendedPath(PhotoProvider.CONTENT_URI, lastPhotoName);

				camera_intent.putExtra("orientation", 0);
				camera_intent.putExtra("output", uri);
				activity.startActivityForResult(camera_intent, 6);
			} catch (ActivityNotFoundException e) {
				// When no activity handles the capture intent the call returns silently, and
				// lastPhotoName keeps the new name.
				return;
			}
	}

	private static String buildFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted edog is literal text, so the name is edog_ followed by the date and time to
		// the second, then .jpg. Two captures within the same second therefore get the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'edog'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
}
