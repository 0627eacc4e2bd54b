/*
 * Static helpers: the fixed list of voice file names that make up a sound theme, and redrawing a
 * drawable at a new size.
 */
package cn.velnovex.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.List;

public class CommonMethods {

	/** The voice files of a sound theme, as PlayVoiceManager plays them. */
	public static List<String> getSoundThemeName() {
		// Arrays.asList gives a fixed-size list, so add or remove on the result throws
		// UnsupportedOperationException.
		return Arrays.asList("v2.mp3", "v3.mp3", "v4.mp3", "v5.mp3", "v6.mp3", "v40.mp3",
				"v50.mp3", "v60.mp3", "v70.mp3", "v80.mp3", "v90.mp3", "v100.mp3", "v110.mp3",
				"v120.mp3", "timeout.mp3", "notice.mp3", "limit.mp3", "gpsok.mp3", "nostop.mp3");
	}

	public static Drawable zoomDrawable(Drawable drawable, int w, int h) {
		// A width or height of 0 makes Bitmap.createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// This stretches the drawable to fill w×h, and it also changes the bounds of the drawable
		// that was passed in.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return new BitmapDrawable(bitmap);
	}
}
