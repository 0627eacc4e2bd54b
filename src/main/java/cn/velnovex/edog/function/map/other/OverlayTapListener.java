/*
 * Tap callback for the POI overlay. It searches the tapped overlay for the MyOverlayItem that
 * matches the tapped item, stores that item's ChatInfo as the view's selected POI, and sends it to
 * the parent handler as message 1537. It then hides the popup. Nothing happens when the tapped
 * item is null.
 */
package cn.velnovex.edog.function.map.other;

import android.os.Message;
import android.view.View;

import cn.velnovex.edog.function.map.poi.MyOverlayItem;
import cn.velnovex.edog.function.map.poi.PoiOverlay;

import com.amap.mapapi.core.OverlayItem;

class OverlayTapListener
  implements com.amap.mapapi.map.b
{

  OverlayTapListener(MapGuideView mapguideview)
  {
    owner = mapguideview;
  }

  @Override
  public void a(com.amap.mapapi.map.a<?> overlay, OverlayItem overlayitem)
  {
    MyOverlayItem item = null;
    if(overlayitem != null)
    {
      PoiOverlay poioverlay = (PoiOverlay)overlay;
      if(poioverlay != null)
        poioverlay.setSelectedItem((MyOverlayItem)null);
      if(poioverlay != null)
      {
        // The loop stops at the first item whose c(), d() and e() values all equal those of the
        // tapped item.
        for(int i = 0; i < poioverlay.a(); i++)
        {
          item = (MyOverlayItem)poioverlay.f(i);
          if(item != null && overlayitem.c().equals(item.c()) && overlayitem.d().equals(item.d()) && overlayitem.e().equals(((MyOverlayItem)poioverlay.f(i)).e()))
            break;
        }

      }
      if(item != null)
      {
        owner.selectedPoi = item.getChatInfo();
        // Requires parentHandler to be set; unlike MapTouchListener, this path does not check it
        // for null.
        Message message = owner.parentHandler.obtainMessage(1537, owner.selectedPoi);
        owner.parentHandler.sendMessage(message);
        if(owner.popupView != null)
          owner.popupView.setVisibility(View.GONE);
      }
    }
  }

  final MapGuideView owner;
}
