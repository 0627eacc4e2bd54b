/*
 * Draws three arcs starting at the top of the ring: a light grey track, a grey sub-progress and a
 * blue main progress, each as a share of maxProgress. While the timer runs, the seconds left
 * appear as text in the middle. The ProgressTimer built with this view drives the countdown and
 * calls the listener.
 */
package cn.velnovex.edog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A countdown ring: the arc fills as the time runs, the seconds left show in the middle, and the
 * listener hears onFinished at the end.
 */
public class CircleProgress extends View {

	/** The progress value of a full ring; ProgressTimer sets it for each countdown. */
	public int maxProgress = 100;
	private int mainProgress = 0;
	private int subProgress = 0;
	private final ProgressTimer timer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		timer = new ProgressTimer(this);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setCircleProgressListenter(CameraCallback listener) {
		timer.setListener(listener);
	}

	public void startCountdown(int seconds) {
		timer.start(seconds);
	}

	public void stopProgress() {
		timer.stop();
	}

	public void resetProgress() {
		setMainProgress(0);
		setSubProgress(0);
	}

	public void setMainProgress(int progress) {
		mainProgress = progress;
		invalidate();
	}

	public void setSubProgress(int progress) {
		subProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a tenth of the shorter side, and the oval is inset by half of it so the
		// thick line stays inside the view.
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.GRAY);
		// A start angle of -90 is twelve o'clock; for example, subProgress 25 of maxProgress 100
		// sweeps 90 degrees clockwise.
		canvas.drawArc(oval, -90, 360f * subProgress / maxProgress, false, paint);
		paint.setColor(Color.rgb(0x2e, 0x8b, 0xef));
		canvas.drawArc(oval, -90, 360f * mainProgress / maxProgress, false, paint);
		if (timer.running) {
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(getHeight() / 2.5f);
			// The baseline is offset by the ascent and descent so the digits sit centred
			// vertically.
			canvas.drawText(String.valueOf(timer.getRemainingSeconds()), getWidth() / 2f,
					(getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
		}
	}
}
