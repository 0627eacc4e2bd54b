/*
 * On every touch of the map, it refreshes zoom-button enabling and shows the locate button when
 * MapUtils.distanceMeters between the map center and MapUtils' center point exceeds 5, hiding it
 * otherwise. It then notifies the parent handler, if one is set, and restarts the zoom-button hide
 * timer.
 */
package cn.velnovex.edog.function.map.other;

import android.view.MotionEvent;
import android.view.View;

import cn.velnovex.edog.common.MapUtils;

class MapTouchListener
  implements android.view.View.OnTouchListener
{

  @Override
  public boolean onTouch(View view, MotionEvent motionevent)
  {
    owner.setZoomBtnState(owner.mapView.getZoomLevel());
    if(MapUtils.distanceMeters(owner.mapView.getMapCenter(), MapUtils.getCenterPoint()) > 5F)
      owner.locateMeButton.setVisibility(View.VISIBLE);
    else
      owner.locateMeButton.setVisibility(View.GONE);
    if(owner.parentHandler != null)
      owner.parentHandler.sendEmptyMessage(1539);
    owner.resetHideTimer();
    // Returning false leaves the event unconsumed, so the map view still processes it.
    return false;
  }

  MapTouchListener(MapGuideView mapguideview)
  {
    owner = mapguideview;
  }

  final MapGuideView owner;
}
