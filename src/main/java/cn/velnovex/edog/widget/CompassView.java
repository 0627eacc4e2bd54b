/*
 * Draws one drawable stretched to the view's bounds and rotated about the view's centre by the
 * degrees last set. Each setter triggers a redraw.
 */
package cn.velnovex.edog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A compass button: its image turned by the given degrees around the centre.
 */
public class CompassView extends View {

	private Drawable image;
	private int degrees = 0;

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImg(int resId) {
		image = getResources().getDrawable(resId);
		invalidate();
	}

	public void setDegrees(int degrees) {
		this.degrees = degrees;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image != null) {
			// save and restore keep the rotation from affecting anything drawn after this view.
			canvas.save();
			canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
			image.setBounds(0, 0, getWidth(), getHeight());
			image.draw(canvas);
			canvas.restore();
		}
	}
}
