/*
 * Runs a background thread that eases a displayed speed toward a target speed that another thread
 * writes with setSetSpeed. Each pass reads the target, and while it differs from the last shown
 * value by more than SPEED_EPS, it moves by a damped step. It pushes that smoothed value to the
 * IAnimSpeedo and, if a handler is set, posts its integer text to the UI thread. It then sleeps 20
 * ms after a move or 100 ms when idle. addSpeedoView must be called before start, because the loop
 * uses the view without a null check.
 */
package cn.velnovex.speedo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.velnovex.compass.LogUtil;

/**
 * Smoothed speed producer for an {@link IAnimSpeedo} object, just add a SpeedoView before running it. <br>
 * After set setSpeed, the {@link IAnimSpeedo} object add only get smoothed one.
 * <p>
 * 
 * This class create a thread for detecting and smooth the raw speed.
 * 
 * 
 */
public class SmoothSpeedProducer extends Thread {
    private static final float LEAVED_EPS = 2.5f;
    private static final float ARRIVED_EPS = 0.7f;
    private static final float SPEED_EPS = 0.5f;
    public static final int LONG_SPAN_MILLIS = 100;
    public static final int STD_SPAN_MILLIS = 20;

    private Context context;
    /**
     * Volatile, so the change that setRunning makes from another thread is seen by the loop, which
     * ends after its current sleep.
     */
    private volatile boolean running = true;
    private boolean finished = false;
    private IAnimSpeedo speedoView;
    private float setSpeed = 0f;
    private Handler mUIHandler;

    public SmoothSpeedProducer(Context context) {
        super();
        this.context = context;
    }

    public void addSpeedoView(final IAnimSpeedo speedoView) {
        this.speedoView = speedoView;
    }

    public void setUIHandler(Handler handler) {
        this.mUIHandler = handler;
    }

    public void setSetSpeed(float setSpeed) {
        this.setSpeed = setSpeed;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        finished = false;
        float curSetSpeed = setSpeed;
        float lastSetSpeed = 0;
        float lastSpeedDiff = 0;

        while (running) {
            curSetSpeed = setSpeed;
            // Gaps of 0.5 or less count as arrived: nothing is drawn and the thread takes the long
            // idle sleep.
            boolean needPainting = Math.abs(curSetSpeed - lastSetSpeed) > SPEED_EPS;
            boolean stationary = true;
            if (needPainting) {
                stationary = false;
                final float speedDiff = curSetSpeed - lastSetSpeed;
                // The step carries momentum from the previous step. For example, a target of 40
                // from rest gives a step of 1.0, then 39/40 + 0.75 = 1.725, so the needle
                // accelerates toward the target.
                final float speedDiffStep = calcSpeed(speedDiff, lastSpeedDiff, 0); 
                lastSpeedDiff = speedDiffStep;
                final float smoothedSpeed = lastSetSpeed + speedDiffStep;
                lastSetSpeed = smoothedSpeed;
                speedoView.setSpeed(smoothedSpeed);
              //show speed via the UI handler
                if (mUIHandler != null){                
               	 Message m = new Message();	
					m.what = 0;
					// The text is truncated toward zero, so 12.9 is shown as "12".
					m.obj = "" + (int)smoothedSpeed;
					mUIHandler.sendMessage(m);
                
                }               
            }
            try {
                if (stationary) {
                    try {
                        Thread.sleep(LONG_SPAN_MILLIS);
                    } catch (InterruptedException e) {
                        LogUtil.w(this.getClass().getName(), "Unexpected long sleep", e);
                    }
                } else {
                    try {
                        Thread.sleep(STD_SPAN_MILLIS);
                    } catch (InterruptedException e) {
                        LogUtil.w(this.getClass().getName(), "Unexpected sleep", e);
                    }
                }
            } catch (Throwable e) {
                LogUtil.w(this.getClass().getName(), "Unexpected", e);
            }
        }
        // Set only once the loop has exited after running became false.
        finished = true;
    }

    private float calcSpeed(float speedDiff, float lastSpeedDiff, int speedMode) {
        switch (speedMode) {
        case 0:
            // A fortieth of the remaining gap plus three quarters of the last step; a gap of 80
            // with a last step of 2 gives 2 + 1.5 = 3.5.
            return speedDiff / 40 + 0.75f * lastSpeedDiff;
        default:
            // Any mode other than 0 yields a zero step.
            return 0f;
        }
    }

}
