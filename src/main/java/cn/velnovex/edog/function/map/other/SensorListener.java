/*
 * Feeds orientation sensor readings to the speedometer view. The first value of each event becomes
 * sensorHeading and is normalized into 0 to 360. updateDirection then refreshes the compass text.
 */
package cn.velnovex.edog.function.map.other;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

 class SensorListener implements SensorEventListener {
		final SpeedoHudView owner;

		SensorListener(SpeedoHudView owner) {
			this.owner = owner;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			owner.sensorHeading = event.values[0];
			// A reading of -30 is stored as 330.
			owner.sensorHeading = SpeedoHudView.normalizeAngle(owner.sensorHeading);
			owner.updateDirection();

		}
	}
