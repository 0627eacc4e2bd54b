/*
 * Handles messages for a MapGuideView on the thread whose looper it was created on. Only two codes
 * act: 904, queued by resetHideTimer ten seconds after the last touch, hides both zoom buttons,
 * and 901 reports the first route point to onMapCenterChanged.
 */
package cn.velnovex.edog.function.map.other;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GuideHandler extends Handler
{

  GuideHandler(MapGuideView mapguideview)
  {
    super();
    owner = mapguideview;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch(message.what)
    {
    default:
      return;

    case 1002:
      return;

    case 903:
      return;

    case 3000: 
      return;

    case 901:
      // Each of the point's two values is divided by 1,000,000 before being passed on.
      owner.onMapCenterChanged(owner.routeData.getPoint(0).b() / 1000000D, owner.routeData.getPoint(0).a() / 1000000D, false);
      return;

    case 1001: 
      return;

    case 904:
      owner.zoomInButton.setVisibility(View.INVISIBLE);
      owner.zoomOutButton.setVisibility(View.INVISIBLE);
      return;
    }
  }

  final MapGuideView owner;
}
