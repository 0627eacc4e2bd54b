package cn.velnovex.edog.function.map.other;

import android.os.Message;
import android.view.View;

import cn.velnovex.edog.function.map.poi.MyOverlayItem;
import cn.velnovex.edog.function.map.poi.PoiOverlay;

import com.amap.mapapi.core.OverlayItem;

/**
 * The first argument must be a PoiOverlay, or the cast fails.
 */
class OverlayTapListener
  implements com.amap.mapapi.map.b
{

  OverlayTapListener(MapGuideView mapguideview)
  {
    owner = mapguideview;
  }

  @Override
  public void a(com.amap.mapapi.map.a<?> a1, OverlayItem overlayitem)
  {
    // Clears the selection, then stops at the first item whose three fields equal the tapped
    // item's. That item's ChatInfo is sent to the parent as message 1537, and the popup is hidden.
    MyOverlayItem myoverlayitem1 = null;
    if(overlayitem != null)
    {
      PoiOverlay poioverlay = (PoiOverlay)a1;
      if(poioverlay != null)
        poioverlay.setSelectedItem((MyOverlayItem)null);
      if(poioverlay != null)
      {
        for(int i = 0; i < poioverlay.a(); i++)
        {
          myoverlayitem1 = (MyOverlayItem)poioverlay.f(i);
          if(myoverlayitem1 != null && overlayitem.c().equals(myoverlayitem1.c()) && overlayitem.d().equals(myoverlayitem1.d()) && overlayitem.e().equals(((MyOverlayItem)poioverlay.f(i)).e()))
            break;
        }

      }
      if(myoverlayitem1 != null)
      {
        owner.selectedPoi = myoverlayitem1.getChatInfo();
        Message message = owner.parentHandler.obtainMessage(1537, owner.selectedPoi);
        owner.parentHandler.sendMessage(message);
        if(owner.popupView != null)
          owner.popupView.setVisibility(View.GONE);
      }
    }
  }

  final MapGuideView owner;
}
