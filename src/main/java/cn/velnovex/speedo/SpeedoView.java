/*
 * Shows a speed as a needle bitmap rotated over the view's own image. setSpeed clamps the value to
 * 0–280, stores it and requests a redraw through postInvalidate, so it can be called from a worker
 * thread such as the smoothing producer. onDraw paints the needle first and then lets ImageView
 * draw its image on top. The needle turns about a pivot shifted up from the view centre. Its shift
 * and arm length depend on orientation and on the two screen sizes read from SettingUtils, with a
 * third value for every other size.
 */
package cn.velnovex.speedo;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.velnovex.edoglite.R;
import cn.velnovex.utils.SettingUtils;

/**
 * Main Speed View.
 * 
 */
public class SpeedoView extends ImageView implements IAnimSpeedo {

    private final int WIDTH = 480;
    Context                context;

    private Bitmap                bmNeedle;
    /**
     * Needle angle is START_DEGREE + 0.91 × speed, so 0 gives -36.4°, 100 gives 54.6° and the 280
     * cap gives 218.4°.
     */
    private final float PERDEGREE_OF_SPEED = 0.91f;
    private final float START_DEGREE = -36.4f;

    private Paint                 mPaint = new Paint();
    /**
     * Placeholder centre until onSizeChanged supplies the real one before the first layout-driven
     * draw.
     */
    protected int                middleX = WIDTH;
    protected int                middleY = WIDTH;
    private float                speedValue = 0f;

    public SpeedoView(Context context) {
        super(context);
        init(context);
    }

    public SpeedoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpeedoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawNeedle(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        middleX = w / 2;
        middleY = h / 2;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    protected void init(Context context) {
        this.context = context;

        bmNeedle = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.indicator);

    }

    private void drawNeedle(Canvas canvas) {
        int screenWidth = SettingUtils.screenWidth;
        int screenHeight = SettingUtils.screenHeight;

        canvas.save();
        Matrix matrix = new Matrix();
        // Turns on bitmap filtering and anti-aliasing so the rotated needle is not jagged.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

        // The vertical lift of the pivot above centre is tuned per orientation; for example, a
        // 320×480 portrait screen pivots 40 px above the middle.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(screenHeight == 480 && screenWidth == 320){
            	canvas.translate(middleX, middleY - 40);
            }else if(screenHeight == 320 && screenWidth == 240){
            	 canvas.translate(middleX, middleY - 27);
            }else{
            	canvas.translate(middleX, middleY - 58);
            }
        } else {
        	if(screenHeight == 480 && screenWidth == 320){
        		canvas.translate(middleX, middleY - 25);
        	}else if(screenHeight == 320 && screenWidth == 240){
        		 canvas.translate(middleX, middleY - 20);
        	}else{
        		canvas.translate(middleX, middleY - 42);
        	}
        }

        // px is computed with integer division, and the same w/2 is added back when drawing, so
        // the two cancel and x reduces to the fixed offset alone.
        float px = -bmNeedle.getWidth() / 2;
        float py = -bmNeedle.getHeight() / 2;
        // Rotation is about the translated origin, which is the pivot.
        canvas.rotate(START_DEGREE + PERDEGREE_OF_SPEED * speedValue);
        canvas.concat(matrix);
        if(screenHeight == 480 && screenWidth == 320){
        	// The needle's left edge sits 105 px left of the pivot and its height is centred on
        	// it. The rotation therefore swings an arm of that length.
        	canvas.drawBitmap(bmNeedle, px + bmNeedle.getWidth() / 2 - 105, py, mPaint);
        }else if(screenHeight == 320 && screenWidth == 240){
        	canvas.drawBitmap(bmNeedle, px + bmNeedle.getWidth() / 2 - 78, py, mPaint);
        }else{
        	canvas.drawBitmap(bmNeedle, px + bmNeedle.getWidth() / 2 - 165, py, mPaint);
        }
        // Undoes the translate and rotate so the ImageView content is drawn unrotated.
        canvas.restore();
    }

    private boolean doAnim() {
        // postInvalidate queues the redraw on the UI thread, which is why the producer thread may
        // call setSpeed directly.
        postInvalidate();
        return true;
    }

    PointF getMiddle() {
        return new PointF(middleX, middleY);
    }

    /** 设置速度值 */
    @Override
    public boolean setSpeed(float speed) {
        // Clamping keeps the needle inside the dial's sweep; -5 becomes 0 and 300 becomes 280.
        if (speed < 0) {
            speed = 0;
        } else if (speed > 280) {
            speed = 280;
        }
        speedValue = speed;
        return doAnim();
    }

}
