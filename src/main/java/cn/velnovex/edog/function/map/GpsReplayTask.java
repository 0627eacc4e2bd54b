/*
 * Replays recorded positions, one per run. Each call takes the next comma-separated line of
 * activity.replayPoints, builds a location object from its first four numbers and passes it to
 * handleBaiduLocation. It then reposts replayRunnable one second later. The chain stops when
 * replayIndex reaches the list size, or when a line has fewer than four fields, since only a full
 * line reposts.
 */
package cn.velnovex.edog.function.map;

import cn.velnovex.edog.App;
import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.utils.Logger;

import java.util.Calendar;

 public class GpsReplayTask implements Runnable
 { 
	final EdogFragment  activity ; 
	
	public GpsReplayTask(EdogFragment act)
	{
		activity=act  ;
	} 
		
		 @Override
		 public void run()
		 {

			if (activity.replayIndex < activity.replayPoints.size())
			{
				String pos = activity.replayPoints.get(activity.replayIndex);
				// The index moves on before the line is parsed.
				activity.replayIndex++;
				App.getTbt();
				String strs[] = pos.split(",");
				if (strs.length >= 4)
				{

					double x = Double.parseDouble(strs[0]);
					double y = Double.parseDouble(strs[1]);
					double a = Double.parseDouble(strs[2]);
					// The fourth field may carry text after a space; only its first token is
					// parsed, so "12.5 x" gives 12.5.
					double s = Double.parseDouble(strs[3].split(" ")[0]);

					Logger.logMessage("set gps info " + x + "  " + y
							+ "  " + a + "  " + s);

					Calendar calendar = Calendar.getInstance();
					
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int date = calendar.get(Calendar.DATE);
					int hour = calendar.get(Calendar.HOUR);
					int minute = calendar.get(Calendar.MINUTE);
					int seconds = calendar.get(Calendar.SECOND);

					com.baidu.location.a loc = new com.baidu.location.a();			
					// The second field is set first, then the first field, the fixed 150, and the
					// third and fourth values as floats.
					loc.a(y);				
					loc.b(x);
					loc.a(150) ;					
					loc.a((float) a);
					loc.c((float)s);

					activity.handleBaiduLocation(loc); 

					// 每秒回放下一个点
					activity.replayHandler.postDelayed(activity.replayRunnable, 1000);
				}
			}
		}
 }
