/*
 * Speedometer dial that draws the speed and a direction label as centered text, then a needle
 * bitmap rotated about the view's center in proportion to speed. setSpeed clamps the value and
 * schedules a redraw, and onSizeChanged keeps the center at the middle of the view.
 */
package cn.velnovex.edog.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.speedo.IAnimSpeedo;
import cn.velnovex.edoglite.R;

/**
 * 速度表盘
 * 
 */
public class SpeedoView extends ImageView implements IAnimSpeedo {
	private final int defaultSize = 480;
	// 每单位速度对应的旋转角度
	private final float degreesPerUnit = 1.2f;
	// 刻度开始角度
	private final float startAngle = 60;
	private Paint paint = new Paint();

	private Bitmap indicatorBitmap;

	/**
	 * Used until the first onSizeChanged sets the center to half the view size.
	 */
	protected int centerX = 480;
	protected int centerY = 480;

	Context context;

	// 方向
	private String direction = "北";
	// 当前速度
	private float speed = 0;

	public SpeedoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
	}

	public SpeedoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources(context);
	}

	public SpeedoView(Context context) {
		super(context);
		initResources(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		centerX = w / 2;
		centerY = h / 2;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		drawSpeedo(canvas);
	}

	protected void initResources(Context context) {
		this.context = context;
		indicatorBitmap = BitmapFactory.decodeResource(
				this.context.getResources(), R.drawable.indicator);
	}

	private void drawSpeedo(Canvas canvas) {
		int screenWidth = AppSettings.getInstance().screenWidth;
		int screenHeight = AppSettings.getInstance().screenHeight;
		Paint p = new Paint();

		p.setAntiAlias(true);
		p.setTextSize(MapUtils.dpToPx(context, 28f));

		// The cast truncates, so 59.9 shows as 59.
		String speedText = String.format("%1$d", (int) speed);

		p.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
		p.setTextAlign(Paint.Align.CENTER);
		p.setColor(Color.WHITE);

		// Both labels are 28dp bold white centered on centerX; the speed sits 46dp and the
		// direction 118dp below the center.
		canvas.drawText(speedText, centerX,
				centerY + MapUtils.dpToPx(context, 46f), p); // 速度 文字
		canvas.drawText(direction, centerX,
				centerY + MapUtils.dpToPx(context, 118f), p); // 方向 文字

		// Saved so that restore undoes the translate and rotate after the needle is drawn.
		canvas.save();

		Matrix m = new Matrix();

		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));

		canvas.translate(centerX, centerY);

		// Places the bitmap's pivot, at its horizontal middle and 21% down from its top, on the
		// dial center.
		float px = -indicatorBitmap.getWidth() * 0.5f;
		float py = -indicatorBitmap.getHeight() * 0.21f;

		// Speed times 1.2 plus 60 degrees, clockwise: 0 gives 60, 100 gives 180, and the clamped
		// maximum 280 gives 396.
		canvas.rotate(((speed) * degreesPerUnit + startAngle));
		canvas.concat(m);
		canvas.drawBitmap(indicatorBitmap, px, py, p);

		// 还原
		canvas.restore();
	}

	private boolean invalidateView() {
		// postInvalidate queues the redraw on the UI thread, so setSpeed can be called from
		// SpeedAnimator's worker thread; the result is always true.
		postInvalidate();
		return true;
	}

	PointF getMiddle() {
		return new PointF(centerX, centerY);
	}

	@Override
	public boolean setSpeed(float v) {
		// Clamped to 0..280, so -5 draws as 0 and 300 as 280.
		if (v < 0) {
			v = 0;
		} else if (v > 280) {
			v = 280;
		}

		speed = v;

		return this.invalidateView();
	}

	public void setDirection(String direction) {
		this.direction = direction;
		postInvalidate();
	}
}
