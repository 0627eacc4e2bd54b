/*
 * Background thread that eases a displayed speed toward the latest target with a damped
 * acceleration and pushes each step to an IAnimSpeedo listener. It steps every 20 ms while more
 * than half a unit away and polls every 100 ms otherwise; setRunning(false) ends the loop.
 */
package cn.velnovex.edog.widget;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.velnovex.speedo.IAnimSpeedo;

public class SpeedAnimator extends Thread 
{
	private Context context;

	private volatile boolean running = true;
	private boolean finished = false;

	private volatile float targetSpeed = 0f;

	private IAnimSpeedo listener;
	
	private Handler handler;
	
	public SpeedAnimator(Context context) {
		this.context = context;
	}
	
	public void setListener(IAnimSpeedo listener){
		this.listener = listener;
	}
	
	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}
	
	public void setTargetSpeed(float speed){
		targetSpeed = speed;
	}

	/** false ends the thread after its current step. */
	public void setRunning(boolean running){
		this.running = running;
	}
	
	@Override
	public void run()
	{
		final float minMoveStep = 0.5f;
		
		float curSpeed = 0;
		finished = false;
		
		// Not reset while idle, so motion resumes from 0.75 times the last acceleration.
		float acc = 0;
		
		while(running){
			
			boolean needSleep = false;
			float target = targetSpeed;
			if(Math.abs(target-curSpeed)>minMoveStep)
			{
				// From rest toward 40: acc 1.0 and speed 1.0, then acc 0.75 + 39/40 = 1.725 and
				// speed 2.725.
				acc = computeAcceleration(target-curSpeed, acc, 0);
				
				curSpeed += acc;
				Log.d("EDOG", "curSpeed: "+curSpeed+" setSpeed: "+targetSpeed+"acc: "+acc);
				
				// Called without a null check, so setListener must come before start().
				listener.setSpeed(curSpeed);
				needSleep = false;
			}
			else
			{
				needSleep = true;
			}
			
			if(needSleep)
			{
				try{
					Thread.sleep(100);
				}catch(InterruptedException e){}
			}
			else{
				try{
					Thread.sleep(20);
				}catch(InterruptedException e){}				
			}
		}
		
		finished=true;
	}
	
	/**
	 * @param vDiff   : 目标速度与当前速度之差
	 * @param oldAcc  : 上一步的加速度
	 * @param type    : 0-按速度差计算，其他值返回0
	 * @return 新的加速度
	 */
	private float computeAcceleration(float vDiff, float oldAcc, int type){
		// 系数，考虑到上一步的加速度分量，值越小表示越不会受到上一步加速度影响
		final float coef = 0.75f;
		
		switch(type){
		case 0:	
			return coef*oldAcc + vDiff/40f;
		default:
			return 0;
		}
	}
}
