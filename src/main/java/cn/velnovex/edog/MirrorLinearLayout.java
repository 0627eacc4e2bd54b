/*
 * Lays out its children in a LinearLayout and, in HUD mode, draws them mirrored so they can be
 * read as a reflection. A toggle button set through setHUDButton is shown on touch in HUD mode and
 * hidden again after three seconds by one pending Runnable. Touch events also feed a
 * MultiTouchController, and a rotation gesture past 20 degrees switches between the two mirror
 * directions. setHUDButton must be called before HUD mode is used, because the button is
 * dereferenced directly.
 */
package cn.velnovex.edog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.velnovex.edog.MultiTouchController.PointInfo;
import cn.velnovex.edog.MultiTouchController.PositionAndScale;

public class MirrorLinearLayout extends LinearLayout implements MultiTouchController.MultiTouchObjectCanvas<View> {
	private  Button hudBtnToggle = null;
	private Handler mHandler = new Handler();
	private Runnable preRunnable = null;
	private  MultiTouchController<View> multiTouchController = new MultiTouchController<View>(this);
	private boolean bHUDMode = false;
	/**
	 * When true, HUD drawing mirrors left-right. When false, it mirrors top-bottom.
	 */
	private boolean bMirrorReverse = true;
	/**
	 * Arms the mirror toggle. It is set when the gesture angle returns near zero, so each
	 * 20-degree turn toggles only once.
	 */
	private boolean bFlag = false;
	
	
	
	public MirrorLinearLayout(Context context){
		super(context);
	}
	
	public MirrorLinearLayout(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}

	public void setHUDButton(Button btn)
	{
		hudBtnToggle = btn;
	}
	
	@Override
	 public boolean dispatchTouchEvent(MotionEvent ev)
	{
		
        // Each touch-down restarts the three-second hide timer by cancelling the previous Runnable
        // before posting a new one.
        if(ev.getAction() == MotionEvent.ACTION_DOWN && bHUDMode)
        {
        	hudBtnToggle.setVisibility(View.VISIBLE);
       		if(preRunnable != null)
       			mHandler.removeCallbacks(preRunnable);
       		
       		// 3秒后隐藏HUD切换按钮
       		preRunnable = new Runnable()
        	{
        		public void run()
        		{
        			hudBtnToggle.setVisibility(View.INVISIBLE);
            		postInvalidate();
        		}
        	};
        	
        	mHandler.postDelayed(preRunnable,3000);
        }
		 return super.dispatchTouchEvent(ev);
	}
	
	 /**
	  * Sets the flag only, leaving button visibility and clickability untouched, unlike
	  * HUDModeOnOff.
	  */
	 public void setHUDMode(boolean bHUD)
	{
		 bHUDMode = bHUD;
	}
	
	 public void HUDModeOnOff()
	{
		 bHUDMode = !bHUDMode;
		 
		 if(bHUDMode)
		 {
			 hudBtnToggle.setVisibility(View.VISIBLE);
			 
			 if(preRunnable != null)
				 mHandler.removeCallbacks(preRunnable);
			 
			 preRunnable = new Runnable()
			 {
				 public void run()
				 {
					 hudBtnToggle.setVisibility(View.INVISIBLE);
					 postInvalidate();
				 }
			 };
			 
			 mHandler.postDelayed(preRunnable,3000);
		 }
		 else
		 {
			 // Leaving HUD mode keeps the button visible permanently by cancelling any pending
			 // hide.
			 hudBtnToggle.setVisibility(View.VISIBLE);
			 
			 if(preRunnable != null)
				 mHandler.removeCallbacks(preRunnable);
		 }

		 setClickable(!bHUDMode);

		 
	}
	
	public boolean getHUDMode()
	{
		return bHUDMode;
	}
	
	@Override  
    protected boolean drawChild(Canvas canvas, View child, long drawingTime)
	{  
        boolean rt = true;
        
        if(bHUDMode)
        {
        	int nW = this.getMeasuredWidth();
        	int nH = this.getMeasuredHeight();
        	canvas.save(); 
        	Matrix matrix = new Matrix();
        	// Tracing a point (x, y): with reversal it ends at (nW-x, y+50), for example (100, 20)
        	// with nW 480 becomes (380, 70). Without reversal it ends at (x, nH-50-y), so with nH
        	// 800 it becomes (100, 730).
        	if(bMirrorReverse)
        		matrix.setRotate(180, nW/2, nH/2);
        	matrix.postScale(1, (float)-1);
        	// 绘制前，画布移动了x和y坐标，才开始画或倒影  
        	if(bMirrorReverse)
        		canvas.translate(0, nH +50); 
        	else
        		canvas.translate(0, nH -50); 

        	// 将给定矩阵与画布当前矩阵相乘
        	canvas.concat(matrix); 
        	rt = super.drawChild(canvas, child, drawingTime);
        	canvas.restore(); 
        	
        }
        else
        	rt = super.drawChild(canvas, child, drawingTime);
        
        return rt;
    } 
	
	
	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
	}

	@Override
	public View getDraggableObjectAtPoint(PointInfo touchPoint) 
	{
		
		// The root view is returned for any touch point, so every gesture has a target.
		return getRootView();
	}

	@Override
	public void getPositionAndScale(View obj,PositionAndScale objPosAndScaleOut) 
	{
		// The view's center is reported with the same fixed values each time, so every gesture
		// starts from one unchanged state.
		objPosAndScaleOut.set(obj.getWidth()/2, obj.getHeight()/2,
				(false),
				1.0f, 
				(false),
				1.0f, 
				1.0f, 
				true,
				0);
	}

	@Override
	public boolean setPositionAndScale(View obj,PositionAndScale newObjPosAndScale, PointInfo touchPoint) 
	{
		
		// 旋转角度超过20度时切换镜像方向，需先回到接近0度才能再次切换
		float angle = newObjPosAndScale.getAngle() * 180.0f / (float) Math.PI;
		// The angle arrives in radians and is converted to degrees for these thresholds.
		if(angle < 0.1f && angle > -0.1f)
			bFlag = true;

		if((angle> 20.0f || angle < -20.0f) && bFlag)
		{
			bMirrorReverse = !bMirrorReverse;
			postInvalidate();
			bFlag = false;
		}
		
		// Returning false reports the new position as not applied, so the view itself never moves.
		return false;
	}

	@Override
	public void selectObject(View obj, PointInfo touchPoint) 
	{
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return multiTouchController.onTouchEvent(event);
	}

}
