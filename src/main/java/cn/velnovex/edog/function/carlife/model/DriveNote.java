package cn.velnovex.edog.function.carlife.model;

public class DriveNote {

	public int speed;
	public int distance;
	public long drivingTime;
	public long waitingTime;
	public int carbonCost;

	/**
	 * Driving time is cut to whole hours before dividing, so the result is a whole number of km/h.
	 */
	public String getAverageSpeedText() {
		int hours = (int) (drivingTime / (1000 * 3600));
		int avgspeed = distance / 100000 / hours;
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

	/**
	 * Truncates to a whole number, e.g. 250000 gives "2km".
	 */
	public String getDistanceText() {
		return distance / 100000 + "km";
	}

	public String getCarbonCostText() {
		return carbonCost / 1000 + "kg";
	}

	/**
	 * Formats milliseconds as zero-padded HH:MM and drops seconds, e.g. 5400000 gives "01:30".
	 * Hours are not capped at 24.
	 */
	public static String formatDuration(long t) {
		String text = "";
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
