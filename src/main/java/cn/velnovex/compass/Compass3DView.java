/*
 * Draws a compass card bitmap, rotated by the current heading and tilted into a pseudo-3D view.
 * setDirection stores the heading and posts an invalidate, and onDraw then renders the card
 * through drawNeedle around the centre saved by onSizeChanged. The card's vertical offset depends
 * on orientation and on the screen size held in SettingUtils.
 */
package cn.velnovex.compass;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.velnovex.edoglite.R;
import cn.velnovex.utils.SettingUtils;

public class Compass3DView extends ImageView implements IAnimCompass
{
	 @Override 
     protected void onDraw(Canvas canvas){

		 this.drawNeedle(canvas);//画指南针

           
         // Runs after the needle is drawn, so any drawable set on the ImageView covers it.
         super.onDraw(canvas);
     }
	
    /**
     * Only seeds middleX and middleY until the first onSizeChanged replaces them with half the
     * view's width and height.
     */
    private final int WIDTH = 480;
    Context context;
    /**画笔*/
    private Paint mPaint = new Paint();
    
    /**图片中心x坐标*/
    protected int middleX = WIDTH;
    /**图片中心y坐标*/
    protected int middleY = WIDTH;
   

    private Bitmap  bmNeedle;  

    private float direction = 0f;
    public Compass3DView(Context context) {  
        super(context);  
        init(context);
    }  

    public Compass3DView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        init(context);
    }  

    public Compass3DView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        init(context);
        setClickable(true);  
    }  
    
    @Override  
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {  
       
    	middleX = w / 2;
    	middleY = h / 2;
        super.onSizeChanged(w, h, oldw, oldh);

    }  
    
    protected void init(Context context) {  
       this.context = context;

       bmNeedle = BitmapFactory.decodeResource(this.context.getResources(),R.drawable.img_compass_turnnable);

    }

    /**
 	 * 画指南针
 	 * 
 	 * @param canvas
 	 *            画布
 	 */
 	private void drawNeedle(Canvas canvas) {
 			int screenWidth = SettingUtils.screenWidth;
 			int screenHeight = SettingUtils.screenHeight;
 			Matrix matrix = new Matrix();  
 			Camera cam = new Camera();
 
 			canvas.save();
 	
 	       // Enable antialiasing and bitmap filtering
 	        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG 
 		          | Paint.FILTER_BITMAP_FLAG));	
 	        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) 
 			{
 	        	// Fixed pixel shifts lift the card above the centre. For example, a 320x480
 	        	// portrait screen with a 320x400 view draws it at (160, 170), while other screen
 	        	// sizes shift by 36 here or by 40 in landscape.
 	        	if(screenHeight == 480 && screenWidth == 320)  
 		    	{
 	        		canvas.translate(middleX, middleY-30);

 		    	}
 	        	else if(screenHeight == 320 && screenWidth == 240)
 	        	{
 	        		canvas.translate(middleX, middleY-23);  
 	      
 	        	}else {
 	        		canvas.translate(middleX, middleY-36);  

 				}

      
 			}else {
 				
 				if(screenHeight == 480 && screenWidth == 320)  
		    	{
 		    		
 					canvas.translate(middleX, middleY-15);

		    	}
 	        	else if(screenHeight == 320 && screenWidth == 240)
 	        	{
 	        		canvas.translate(middleX, middleY-10);  

 	        	}else {
 	        		canvas.translate(middleX, middleY-40);  

 				}

		    	
 			}
 	   canvas.scale(1.0f,0.75f);//水平方向的指南针，缩小形成立体的感觉
       // Negative half sizes centre the bitmap on the origin, which the translate placed at the
       // view centre. The division is done in integers before conversion to float.
       float x = -bmNeedle.getWidth()/2;
       float y = -bmNeedle.getHeight()/2;


       // Canvas operations compose so that a point is first rotated by -direction, then tilted by
       // the camera matrix about the card centre, then squashed and moved to the view centre.
       cam.rotateX(25f);
       cam.translate(0F, 0F, -50F);
       cam.getMatrix(matrix);
       
       canvas.concat(matrix);

       // A positive direction turns the card counterclockwise, so 90 gives a quarter turn.
       canvas.rotate(-direction);
       canvas.drawBitmap(bmNeedle, x, y, mPaint);      
       
       canvas.restore();	
 	}
	
 	
 	private boolean doAnim()
 	{
 		boolean res = true;
 		// postInvalidate queues the redraw, so setDirection may be called from a non-UI thread.
 		// The result is always true.
 		postInvalidate();
 		
 		return res;
 	}

	PointF getMiddle()
	{
		return new PointF(middleX,middleY);
	}
	
	@Override
	public boolean setDirection(float direction) {
		boolean res = false;
		this.direction = direction;
		res = doAnim();
		return res;
	}

	@Override
	public void setCompassLayoutFromPrefs() {
		
	}

}
