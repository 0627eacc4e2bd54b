/*
 * Accumulates trip statistics from successive GPS fixes and keeps them across runs in the default
 * shared preferences. Callers construct it with a Context, which binds the preferences handle,
 * then call loadFromPreference to restore totals, pass each new Location to calcDrivingData, and
 * call saveToPreference to persist them. calcDrivingData compares each fix with the previous one,
 * skips implausible jumps, and adds to distance, time split, top speed and a per-kilometre carbon
 * estimate. The getters turn the raw stored units into kilometres, minutes and km/h.
 */
package cn.velnovex.data_service;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

//车载电脑
public class DrivingComputer
{
	public static final String KEY_TOTAL_COURSE  	= "KEY_TOTAL_COURSE";
	public static final String KEY_TOTAL_TIME  		= "KEY_TOTAL_TIME";
	public static final String KEY_HIGHTEST_SPEED  	= "KEY_HIGHEST_SPEED";
	public static final String KEY_AVERAGE_SPEED  	= "KEY_AVERAGE_SPEED";
	public static final String KEY_DRIVING_TIME  	= "KEY_DRIVING_TIME";
	public static final String KEY_WAITING_TIME  	= "KEY_WAITING_TIME";
    public static final String KEY_CARBRON_COST  	= "KEY_CARBRON_COST";
    public static final String KEY_HITING_CAMREAS   ="hitCameraTimes";

	/**
	 * Stored in centimetres: each accepted segment adds its metres times 100, and getTotalCourse
	 * divides by 100000 to give whole kilometres.
	 */
	private long totalCourse  		// 总里程
			= 0;
	/**
	 * Milliseconds summed from fix timestamps, as are drivingTimes and waitingTimes; their getters
	 * divide by 60000 for minutes.
	 */
	private long totalTimes  		// 总共时间
			= 0;
	/**
	 * km/h, truncated to a whole number.
	 */
	private long highestSpeed    	// 最高速度
			= 0;
	private long averageSpeed    	// 平均速度
			= 0;
	private long drivingTimes    	//行驶时间
			= 0;
	private long waitingTimes    	//等待时间
			= 0;
	private long carbronCost     	// 花费碳含量
			= 0;
	private long hitingCameras      //统计探到的摄像头个数
	=0;
    /**
     * Whole metres since the last carbon step; the compound assignment to a long drops the
     * fractional metre of each segment.
     */
    private long everyKMCounter     // 用于计算每公里开销
    		= 0;
    /**
     * Timestamp in ms where the current kilometre began; 0 means not started, so the next accepted
     * fix sets it.
     */
    private long everyKMTime      // 用于计算每公里开销
    		= 0;
	public static final float 	CO2KG_PER_L  			= 2254.f;
	
	private Location       	lastLoc    = null;
	/**
	 * Static, so each new instance replaces the handle used by all instances; the constructor must
	 * run before load or save.
	 */
	public static SharedPreferences settings = null;

	public DrivingComputer(Context context)
	{
		settings = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public void loadFromPreference()
	{
		totalCourse = settings.getLong(KEY_TOTAL_COURSE, 0);
		totalTimes = settings.getLong(KEY_TOTAL_TIME, 0);
		highestSpeed = settings.getLong(KEY_HIGHTEST_SPEED, 0);
		averageSpeed = settings.getLong(KEY_AVERAGE_SPEED, 0);
		drivingTimes = settings.getLong(KEY_DRIVING_TIME, 0);
		waitingTimes = settings.getLong(KEY_WAITING_TIME, 0);
		carbronCost = settings.getLong(KEY_CARBRON_COST, 0);
		hitingCameras =settings.getLong(KEY_HITING_CAMREAS, 0);
		everyKMTime = 0;
	}
	
	public void saveToPreference()
	{
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(KEY_TOTAL_COURSE, totalCourse);
		editor.putLong(KEY_TOTAL_TIME, totalTimes);
		editor.putLong(KEY_HIGHTEST_SPEED, highestSpeed);
		editor.putLong(KEY_AVERAGE_SPEED, averageSpeed);
		editor.putLong(KEY_DRIVING_TIME, drivingTimes);
		editor.putLong(KEY_WAITING_TIME, waitingTimes);
		editor.putLong(KEY_CARBRON_COST, carbronCost);
		editor.putLong(KEY_HITING_CAMREAS, hitingCameras);
		editor.commit();
	}
	
	public void clearData()
	{
		totalCourse  		= 0;
		totalTimes  		= 0;
		highestSpeed    	= 0;
		averageSpeed    	= 0;
		drivingTimes    	= 0;
		waitingTimes    	= 0;
		carbronCost     	= 0;
		hitingCameras       =0;
		everyKMTime      = 0;
		
		// Persists the zeroed values at once so a later loadFromPreference does not restore old
		// totals.
		saveToPreference();
	}
	
	public void calcDrivingData(Location loc)
	{
		if(loc == null)
		{
			return;
		}
		
		// The first fix only becomes the reference point.
		if (lastLoc != null)
		{	

			// 计算当前用户里程数
			float[] result = new float[1];
            Location.distanceBetween(loc.getLatitude(), loc.getLongitude(), lastLoc.getLatitude(), lastLoc.getLongitude(), result);
			float cur_course = result[0];
			
			long curTime =  loc.getTime() - lastLoc.getTime();
			
			// A fix older than the reference becomes the new reference without adding anything.
			if(curTime < 0)
			{
				lastLoc = loc;
				return;
			}
			
			// Speed in m/s times ms gives the speed-implied distance scaled by 1000; e.g. 10 m/s
			// over 1000 ms gives 10000, so a segment longer than 50 m is skipped as a jump. At a
			// reported speed of 0, any nonzero distance is skipped.
			long diffDistance = (long) (loc.getSpeed() * curTime);        
            if(cur_course * 1000 > ( 5.0 * diffDistance))
            {
    			lastLoc = loc;
                return;
            }
			// 记录当前里程数
            totalCourse += cur_course * 100;
            
            // 计算开车和等车时间
            if (loc.getSpeed() < 1.38)
        	{
        		// Below 1.38 m/s (about 5 km/h) the interval counts as waiting.
        		waitingTimes += curTime;
        	}
            else
            {
            	drivingTimes += curTime;
            }
                        
            // 记录当前时间
            totalTimes += curTime;

            // 记录最高车速
            if (highestSpeed < (loc.getSpeed() * 3.6))
            {
            	// 3.6 converts m/s to km/h, e.g. 25 m/s records 90.
            	highestSpeed = (long) (loc.getSpeed() * 3.6);
            }

            // 计算花费的碳含量
            everyKMCounter += cur_course;
            if (everyKMTime == 0)
            {
            	everyKMTime = loc.getTime();
            }
            if (everyKMCounter > 1000)
            {
            	// 1 km over the elapsed milliseconds, in km/h
            	float cur_speed = 1000 * 3.6f * 1000 / (loc.getTime() - everyKMTime);
            	// cur_speed is 3.6e6 over the elapsed ms, e.g. 60000 ms gives 60 km/h, which falls
            	// in the below-70 band: 0.0850 × 2254 ≈ 191.6, truncated to 191 when added to the
            	// long.
            	if (cur_speed < 30)
            	{
            		carbronCost += 0.0960 * CO2KG_PER_L;
            	}
            	else if (cur_speed < 50)
            	{
           			carbronCost += 0.0920 * CO2KG_PER_L;
            	}
            	else if (cur_speed < 70)
            	{
            		carbronCost += 0.0850 * CO2KG_PER_L;
            	}
            	else if (cur_speed < 90)
            	{
            		carbronCost += 0.0780 * CO2KG_PER_L;
            	}
            	else if (cur_speed < 100)
            	{
            		carbronCost += 0.0720 * CO2KG_PER_L;
            	}
                else if(cur_speed < 120)
                {
                    carbronCost += 0.0820 * CO2KG_PER_L;
                }         		
            	else
            	{
            		carbronCost += 0.0920 * CO2KG_PER_L;
            	}
            	// Restarts the window; metres past 1000 are discarded.
            	everyKMCounter = 0;
            	everyKMTime = loc.getTime();
            }
		}
		
		lastLoc = loc;
	}

	public long getTotalCourse()
	{
		return totalCourse / 100000;
	}

	public long getTotalTimes()
	{
		return totalTimes / 60000;
	}

	public long getHighestSpeed()
	{
		return highestSpeed;		
	}

	public long getAverageSpeed()
	{
		// Avoids dividing by zero when no driving time has been recorded.
		if (drivingTimes <= 1.0f)
		{
			return 0;
		}
		
		// Centimetres per millisecond times 36 is km/h (1 cm/ms = 36 km/h). Distance covered in
		// waiting intervals is included, and the result also updates the field that
		// saveToPreference stores.
		averageSpeed = (totalCourse * 36) / drivingTimes;
		return averageSpeed;
	}

	public long getDrivingTimes()
	{
		return drivingTimes / 60000;
	}

	public long getWaitingTimes()
	{
		return waitingTimes / 60000;
	}

	public long getCarbronCost() // 小数点一位解析不完善
	{
		// Integer division truncates, so e.g. an accumulated 191 returns 0.
		return carbronCost / 1000;
	}
	
	public long getHitingCameras() {
		return hitingCameras;
	}
	public void setHitCameraTimePlus() {
		// Kept in memory only until the next saveToPreference.
		this.hitingCameras ++;
	}

	
}
