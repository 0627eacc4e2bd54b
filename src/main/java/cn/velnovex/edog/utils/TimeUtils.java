/*
 * Turns a past or future moment into a short Chinese "time ago" label, and formats the current
 * clock time as hours and minutes.
 */
package cn.velnovex.edog.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	public static String formatRelativeTime(String time) {
		String result="";
		if(time!=null&&!"".equals(time)){
			// The string holds seconds since the epoch, hence the factor of 1000; text that is not
			// a number throws NumberFormatException.
			Date date=new Date(Long.valueOf(time)*1000);
			result = formatRelativeTime(date);
		}
		return result;
	}

	public static String formatRelativeTime(Date date) {
		Date currentDate = new Date();
		// Taking the absolute difference makes a future time also read as "ago". Example: 25 hours
		// gives days = 1, so 昨天 is returned.
		long diff = Math.abs(currentDate.getTime() - date.getTime());
		long days = diff / (24 * 60 * 60 * 1000);
		String result;

		if (days == 0) {
			// Inside this branch days is 0, so the subtractions remove nothing; 3,700,000 ms gives
			// hours = 1 and the result 1小时前.
			long hours = diff / (60 * 60 * 1000) - days * 24;
			if (hours == 0) {
				long minutes = diff / (60 * 1000) - days * 24 * 60 - hours
						* 60;
				if (minutes == 0) {
					long seconds = diff / 1000 - days * 24 * 60 * 60 - hours
							* 60 * 60 - minutes * 60;
					result = seconds + "秒前";
				} else
					result = minutes + "分钟前";
			} else
				result = hours + "小时前";
		} else if(days==1){
			result="昨天";
		}else if(days==2){
			result="前天";
		}else{
			result = days + "天前";
		}
		return result;
	}
	/**
	 * Uses the default time zone; 09:05 formats as 09时05分.
	 */
	public static String formatCurrentTime() {
		SimpleDateFormat format = new SimpleDateFormat("HH时mm分");
		long currentTime = System.currentTimeMillis();
		return format.format(currentTime);
	}
}
