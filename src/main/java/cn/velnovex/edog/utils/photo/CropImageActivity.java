/*
 * Decodes the image file named by the launching intent and lets CropView place a square frame over
 * it. The view keeps two rectangles in view pixels: where the bitmap is drawn and where the frame
 * is. On save, crop() maps the frame back to bitmap pixels and the result is written as a JPEG.
 * Either button ends the activity.
 */
package cn.velnovex.edog.utils.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.velnovex.edoglite.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the image at extra "path" under a square frame the user drags into place. Saving returns
 * RESULT_OK with the cropped JPEG's file in extra "path"; cancelling returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {
	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);
		cropView = (CropView) findViewById(R.id.crop_view);
		// An undecodable file leaves the bitmap null. The view then draws nothing and crop()
		// returns null, so save just finishes.
		cropView.setBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
		findViewById(R.id.crop_save).setOnClickListener(this);
		findViewById(R.id.crop_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Bitmap cropped = v.getId() == R.id.crop_save ? cropView.crop() : null;
		if (cropped != null) {
			// Every save writes the same cache file, so each one overwrites the last.
			File file = new File(getCacheDir(), "crop.jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				// The result is set only once the file has been written and closed; after an
				// IOException, none is set.
				setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		finish();
	}

	/**
	 * Draws the bitmap fitted into the view and the crop frame over it; a drag moves the frame
	 * within the image.
	 */
	public static class CropView extends View {
		private Bitmap bitmap;
		private final Rect image = new Rect();
		private final RectF frame = new RectF();
		private final Paint paint = new Paint();
		private float lastX, lastY;

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			paint.setColor(Color.WHITE);
		}

		void setBitmap(Bitmap b) {
			bitmap = b;
			placeFrame(getWidth(), getHeight());
			invalidate();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			placeFrame(w, h);
		}

		private void placeFrame(int w, int h) {
			if (bitmap == null || w == 0 || h == 0)
				return;
			// The smaller ratio is used so the whole bitmap fits. For example, a 1000x500 bitmap
			// in a 400x400 view gives scale 0.4 and is drawn 400x200 from (0,100) to (400,300).
			float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
			int dw = Math.round(bitmap.getWidth() * scale), dh = Math.round(bitmap.getHeight() * scale);
			image.set((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
			// The frame side is 80% of the drawn image's shorter side, centred on it; in the
			// example that is 160 px.
			float half = Math.min(dw, dh) * 0.4f;
			frame.set(image.centerX() - half, image.centerY() - half, image.centerX() + half, image.centerY() + half);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, null, image, null);
				canvas.drawRect(frame, paint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// The step is clamped between the room left of the frame (zero or less) and the
				// room right of it, which keeps the frame inside the drawn image.
				float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, event.getX() - lastX));
				float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, event.getY() - lastY));
				frame.offset(dx, dy);
				invalidate();
			}
			// The position is stored on every event, ACTION_DOWN included, so the first move is
			// measured from where the finger landed.
			lastX = event.getX();
			lastY = event.getY();
			return true;
		}

		Bitmap crop() {
			if (bitmap == null || image.isEmpty())
				return null;
			// The bitmap keeps its aspect ratio when drawn, so the width ratio serves for both
			// axes.
			float scale = (float) bitmap.getWidth() / image.width();
			int left = (int) ((frame.left - image.left) * scale), top = (int) ((frame.top - image.top) * scale);
			// The side is shortened wherever truncation would carry the square past the bitmap's
			// right or bottom edge.
			int side = Math.min((int) (frame.width() * scale), Math.min(bitmap.getWidth() - left, bitmap.getHeight() - top));
			return Bitmap.createBitmap(bitmap, left, top, side, side);
		}
	}
}
