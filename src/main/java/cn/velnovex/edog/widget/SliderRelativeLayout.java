package cn.velnovex.edog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A slide bar: the first child is the slider, which follows the finger to the right and, when
 * let go, slides back to its place (SliderScrollTask, posted through SliderHandler).
 */
public class SliderRelativeLayout extends RelativeLayout {

	/** Delay between two steps of the slide back, in ms. */
	static int scrollInterval = 20;
	/** Pixels per ms of the slide back. */
	static float scrollSpeed = 0.6f;

	int currentX = 0;
	View sliderView;
	Handler handler = new SliderHandler(this);
	Runnable scrollRunnable = new SliderScrollTask(this);
	private boolean dragging = false;

	public SliderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		sliderView = getChildAt(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (sliderView == null) {
			return super.onTouchEvent(event);
		}
		int x = (int) event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = x >= sliderView.getLeft() && x <= sliderView.getRight();
			handler.removeCallbacks(scrollRunnable);
			return dragging;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				currentX = Math.max(sliderView.getLeft(), x - sliderView.getWidth() / 2);
				invalidate();
			}
			return dragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				if (currentX - sliderView.getLeft() <= 8) {
					onScrollFinished();
				} else {
					handler.postDelayed(scrollRunnable, scrollInterval);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child != sliderView || currentX <= child.getLeft()) {
			return super.drawChild(canvas, child, drawingTime);
		}
		canvas.save();
		canvas.translate(currentX - child.getLeft(), 0);
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return more;
	}

	/** The slider is back in its place. */
	void onScrollFinished() {
		currentX = sliderView.getLeft();
		invalidate();
	}
}
