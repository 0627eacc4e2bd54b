/*
 * Receives orientation sensor readings for a MapGuideView, wrapping the first value into 0–360,
 * storing it as compassAngle and asking the view to rotate.
 */
package cn.velnovex.edog.function.map.other;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class CompassSensorListener
  implements SensorEventListener
{

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }

  @Override
  public void onSensorChanged(SensorEvent sensorevent)
  {
    owner.compassAngle = MapGuideView.normalizeAngle(sensorevent.values[0]);
    // updateCompassAngle rotates the map only in mode 1 and only on a whole-degree change.
    owner.updateCompassAngle();
  }

  CompassSensorListener(MapGuideView mapguideview)
  {
    owner = mapguideview;
  }

  final MapGuideView owner;
}
