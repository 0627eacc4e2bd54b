/*
 * Starts the frame animation of the location image; the image's drawable must be an
 * AnimationDrawable, or the cast throws.
 */
package cn.velnovex.edog.function.map.other;

import android.graphics.drawable.AnimationDrawable;

class StartAnimationRunnable
  implements Runnable
{

  @Override
  public void run()
  {
    ((AnimationDrawable)owner.locationAnimView.getDrawable()).start();
  }

  StartAnimationRunnable(MapGuideView mapguideview)
  {
    owner = mapguideview;
  }

  final MapGuideView owner;
}
