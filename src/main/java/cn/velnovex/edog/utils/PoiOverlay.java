/*
 * Map overlay over its own list of OverlayItems that lets the user move a marker by long-pressing
 * and dragging it. A long press takes the hit marker out of items and shows a floating image that
 * follows the finger. On release, a new item with the same two strings and selectedIcon is
 * appended at the drop point, the popup is shown, and messages 901 and 902 go to handler. Tapping
 * the first item also shows the popup, which a PopupZoomListener keeps placed across zoom changes.
 * pressX, pressY, dragging and draggedItem carry touch state between events.
 */
package cn.velnovex.edog.utils;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.a;

import java.util.Iterator;
import java.util.List;

public class PoiOverlay extends a<OverlayItem> {

    /**
     * Gets message 901 with arg1 -1 after a drop or a hit tap, and 902 after a drop.
     */
    Handler handler;

    private LayoutInflater inflater;

    /**
     * Floating image shown in place of a marker while it is dragged, positioned through
     * RelativeLayout margins.
     */
    private ImageView dragView;

    private Drawable icon;

    private Drawable selectedIcon;
    
    private OverlayItem draggedItem;
    
    private List<OverlayItem> items;

    private View popupView;

    /**
     * Pixel offsets used to place the popup and the drag image, and to shift tap hit tests.
     */
    private int popupOffsetX;

    private int popupOffsetY;

    /**
     * Finger position relative to the dragged marker's point at pickup, so the marker does not
     * jump to the fingertip.
     */
    private int dragOffsetX;

    private int dragOffsetY;

    private int pressX;

    private int pressY;

    private boolean dragging;

    /**
     * Static, so every instance shares the last zoom level seen.
     */
    private static int lastZoom = 0;

    @Override
    protected OverlayItem b(int i) {
        return items.get(i);
    }
    
    @Override
    public int a() {
        return items.size();
    }

    @Override
    public void a(Canvas canvas, MapView mapView, boolean shadow) {
        super.a(canvas, mapView, shadow);
        a(icon);
    }

    private void moveDragView(int x, int y) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
        // Example: x 200 and y 300, with popup offsets (10, 40) and drag offsets (5, 8), put the
        // image's top-left margin at (185, 252).
        lp.setMargins(x - popupOffsetX - dragOffsetX, y - popupOffsetY - dragOffsetY, 0, 0);
        dragView.setLayoutParams(lp);
    }

    private boolean isLongPress(float x0, float y0, float x1, float y1, long time0, long time1,
            long ms) {
        // The finger may stray at most 10 px on each axis, and at least ms must have passed since
        // touch-down. With ms 130, a move from (100,100) to (105,98) after 150 ms passes, while a
        // move to (115,100) fails.
        float threshold = 10;
        return Math.abs(x1 - x0) <= threshold && Math.abs(y1 - y0) <= threshold
                && time1 - time0 >= ms;
    }

    @Override
    protected boolean a(OverlayItem item, Drawable marker, int hitX, int hitY) {
        // Hit area is twice as wide and 1.5 times as high as the marker
        Rect bound = marker.getBounds();
        // Each edge is scaled, left and right by 2 and top and bottom by 1.5, since
        // width*2*(left/width) equals 2*left. Bounds (-10,-30,10,0) give (-20,-45,20,0). hitX and
        // hitY are relative to the item's point.
        Rect hitArea = new Rect(
        		(int) (bound.width() * 2 * (bound.left / (double) bound.width())),
        		(int) (bound.height() * 1.5 * (bound.top / (double) bound.height())),
        		bound.right * 2, (int) (bound.bottom * 1.5)
        		);
        return hitArea.contains(hitX, hitY);
    }

    @Override
    public boolean a(MotionEvent e, MapView mapView) {
        int action = e.getAction();
        int x = (int) e.getX(), y = (int) e.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            pressX = x;
            pressY = y;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // A long press on a marker starts dragging it
            if (!dragging
                    && isLongPress(pressX, pressY, x, y, e.getDownTime(), e.getEventTime(), 130)) {
                Logger.logMessage("Long Pressed .......");
                // Only the first marker hit is picked. The break right after items.remove is
                // needed, because advancing this iterator after the list changed would throw
                // ConcurrentModificationException.
                for (Iterator<OverlayItem> i = items.iterator(); i.hasNext();) {
                	OverlayItem item = i.next();
                    Point point = new Point(0, 0);
                    mapView.getProjection().a(item.e(), point);
                    if (a(item, icon, x - point.x, y - point.y)) {
                        popupView.setVisibility(View.GONE);
                        draggedItem = item;
                        items.remove(draggedItem);
                        e();
                        // The offsets are zeroed so that the first placement puts the image at the
                        // marker's point, 60 px higher; only after that are they set to the
                        // finger's grab offset.
                        dragOffsetX = 0;
                        dragOffsetY = 0;
                        moveDragView(point.x, point.y - 60);
                        dragView.setVisibility(View.VISIBLE);
                        mapView.invalidate();
                        dragOffsetX = x - point.x;
                        dragOffsetY = y - point.y;
                        dragging = true;
                        break;
                    }
                }
            }
            if (dragging && draggedItem != null) {
                moveDragView(x, y - 60);
                mapView.invalidate();
            } else {
                return super.a(e, mapView);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // Dropping the dragged marker puts a new item at the release point
            if (draggedItem != null) {
                dragView.setVisibility(View.GONE);
                // Subtracting the grab offset drops the marker where its point sat under the
                // finger, not at the fingertip.
                GeoPoint point = mapView.getProjection().a(x - dragOffsetX, y - dragOffsetY);
                OverlayItem item = new OverlayItem(point, draggedItem.c(), draggedItem.d());
                item.a(selectedIcon);
                items.add(item);
                e();
                mapView.invalidate();
                dragging = false;
                draggedItem = null;
                // showPopup reads items.get(0), so the popup shows whichever item is first in the
                // list.
                showPopup(mapView);
                
                Message msg = Message.obtain(handler, 901);
                msg.arg1 = -1;
                handler.sendMessage(msg);
                
                handler.sendMessage(Message.obtain(handler, 902));
            } else if (action == MotionEvent.ACTION_UP) {
                dragging = false;
            }
        }
        return super.a(e, mapView);
    }

    public void updatePopupOnZoom(MapView mapView) {
        // There is nothing to anchor on an empty list, and the layout is updated only when the
        // zoom level differs from lastZoom.
        if (items == null || items.size() < 1) {
            return;
        }
        if (lastZoom != mapView.getZoomLevel()) {
            lastZoom = mapView.getZoomLevel();
            MapView.LayoutParams lp = (MapView.LayoutParams) popupView.getLayoutParams();
            lp.b = items.get(0).e();
            Point pt = mapView.getProjection().a(lp.b, null);
            // The anchor is rebuilt from the first item's Point with popupOffsetY subtracted from
            // y.
            lp.b = mapView.getProjection().a(pt.x, pt.y - popupOffsetY);
            Logger.logMessage("MAP VIEW ZOOM " + popupOffsetY);
            mapView.updateViewLayout(popupView, lp);
        }
    }

    public void showPopup(MapView mapView) {
        OverlayItem item = items.get(0);
        // Inflated and added to the map only once; later calls only refresh its text, visibility
        // and position.
        if (popupView == null) {
            popupView = inflater.inflate(R.layout.popup, null);
            // 81: bottom center
            mapView.addView(popupView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, 81));
            mapView.getZoomButtonsController().a(new PopupZoomListener(this,mapView) );
        }

        MapView.LayoutParams mapParams = (MapView.LayoutParams) popupView.getLayoutParams();
        mapParams.b = items.get(0).e();
        Point pt = mapView.getProjection().a(mapParams.b, null);
        mapParams.b = mapView.getProjection().a(pt.x, pt.y - popupOffsetY);

        TextView name = (TextView) popupView.findViewById(R.id.PoiName);
        TextView address = (TextView) popupView.findViewById(R.id.PoiAddress);

        name.setText(item.c());
        // The name shows c() and the address shows d(); a null or blank address hides the address
        // line.
        if (item.d()==null
            || item.d().trim().length() < 1) {
            address.setVisibility(View.GONE);
        } else {
            address.setText(item.d());
            address.setVisibility(View.VISIBLE);
        }

        mapView.updateViewLayout(popupView, mapParams);
        popupView.setVisibility(View.VISIBLE);

        ImageButton rightBtn = (ImageButton) popupView.findViewById(R.id.ImageButtonRight);
        // Without an address the right button is hidden and the popup is not clickable, so no
        // click listener is attached.
        if (item.d()==null
                || item.d().trim().length() < 1) {
            rightBtn.setVisibility(View.GONE);
            popupView.setClickable(false);
        } else {
            rightBtn.setVisibility(View.VISIBLE);
            popupView.setClickable(true);
            OverlayItemClickListener listener = new OverlayItemClickListener(this, item);
            rightBtn.setOnClickListener(listener);
            popupView.setOnClickListener(listener);
        }
    }

    @Override
    public boolean a(GeoPoint point, MapView mapView) {
        Logger.logWithTag("BB", "onTap \n");
        Point tapPoint = new Point(0, 0);
        tapPoint = mapView.getProjection().a(point, null);

        Point itemPoint = mapView.getProjection().a(items.get(0).e(), null);

        // Only the first item is tested, with its point shifted by the popup offsets before the
        // marker hit test.
        boolean hit = a(items.get(0), icon, tapPoint.x - (itemPoint.x - popupOffsetX), tapPoint.y
                - (itemPoint.y - popupOffsetY));
        Logger.logMessage(" " + hit+"   "+tapPoint.x+" : "+tapPoint.y +" "+itemPoint.x+" : "+itemPoint.y);

        if (hit) {
            showPopup(mapView);
            
            Message msg = Message.obtain(handler, 901);
            msg.arg1 = -1;
            handler.sendMessage(msg);
        }
        return super.a(point, mapView);
    }
    
    protected PoiOverlay() {
		super(null);
	}
}
