/*
 * Deferred task that reapplies the shared static map mode to its MapGuideView through
 * setupCompassMode.
 */
package cn.velnovex.edog.function.map.other;

class CompassModeRunnable
  implements Runnable
{
  CompassModeRunnable(MapGuideView mapguideview)
  {
    owner = mapguideview;
  }

  @Override
  public void run()
  {
    owner.setupCompassMode(MapGuideView.mapMode);
  }

  final MapGuideView owner;
}
