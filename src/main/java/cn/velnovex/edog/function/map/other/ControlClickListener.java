/*
 * Handles taps on the MapGuideView controls. The two zoom buttons call the map controller and then
 * refresh button enabling from the map's new zoom level. The locate button passes MapUtils' center
 * point to the controller and then hides itself. The compass button toggles the shared static map
 * mode between 0 and 1, saves the result as the head-mode setting and requests a redraw.
 */
package cn.velnovex.edog.function.map.other;

import android.view.View;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edoglite.R;

class ControlClickListener
  implements android.view.View.OnClickListener
{

  @Override
  public void onClick(View view)
  {
    boolean showHeadMode = true;
    if(view.getId() == R.id.btn_zoom_in)
    {
      owner.mapController.c();
      owner.setZoomBtnState(owner.mapView.getZoomLevel());
    } else
    if(view.getId() == R.id.btn_zoom_out)
    {
      owner.mapController.d();
      owner.setZoomBtnState(owner.mapView.getZoomLevel());
    } else
    if(view.getId() == R.id.btn_location_me)
    {
      owner.mapController.b(MapUtils.getCenterPoint());
      owner.locateMeButton.setVisibility(View.GONE);
    } else
    if(view.getId() == R.id.btn_compass)
    {
      // Modes other than 0 and 1 are left unchanged, and the setting then saves false, because
      // showHeadMode stays true only when the mode ends as 1.
      if(MapGuideView.mapMode == 0)
        owner.setupCompassMode(1);
      else
      if(MapGuideView.mapMode == 1)
        owner.setupCompassMode(0);
      if(MapGuideView.mapMode != 1)
        showHeadMode = false;
      AppSettings.getInstance().setShowHeadMode(showHeadMode);
      try
      {
        owner.postInvalidate();
      }
      catch(Exception exception)
      {
        exception.printStackTrace();
      }
    }
  }

  ControlClickListener(MapGuideView mapguideview)
  {
    owner = mapguideview;
  }

  final MapGuideView owner;
}
