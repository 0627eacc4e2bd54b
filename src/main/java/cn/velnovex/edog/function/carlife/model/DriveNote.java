/*
 * Raw trip figures with text formatters: distance prints as distance / 100000 km, carbon cost as
 * carbonCost / 1000 kg, and both times as hh:mm, all by integer division.
 */
package cn.velnovex.edog.function.carlife.model;

public class DriveNote {

	public int speed;
	public int distance;
	public long drivingTime;
	public long waitingTime;
	public int carbonCost;

	/**
	 * Distance over driving time, cut to a whole number of km/h; 0 before any driving time.
	 */
	public String getAverageSpeedText() {
		// The 36L makes the product a long so large distances can't overflow int. Example:
		// distance 5000000 (50 km by getDistanceText) over a drivingTime of 3600000 (01:00) gives
		// 5000000 * 36 / 3600000 = 50.
		long avgspeed = drivingTime > 0 ? distance * 36L / drivingTime : 0;
		return avgspeed + "km/h";
	}

	public String getSpeedText() {
		return speed + "km/h";
	}

	public String getDrivingTimeText() {
		return formatDuration(drivingTime);
	}

	public String getWaitingTimeText() {
		return formatDuration(waitingTime);
	}

	public String getDistanceText() {
		return distance / 100000 + "km";
	}

	public String getCarbonCostText() {
		return carbonCost / 1000 + "kg";
	}

	public static String formatDuration(long t) {
		String text = "";
		// Example: 5400000 gives 90 minutes, so the result is "01:30"; 100 hours or more prints
		// three hour digits.
		long sumMins = t / (60 * 1000);
		long hours = sumMins / 60;
		if (hours < 10) {
			text += "0" + hours + ":";
		} else {
			text += hours + ":";
		}
		long mins = sumMins % 60;
		if (mins < 10) {
			text += "0" + mins;
		} else {
			text += mins;
		}
		return text;
	}

}
