/*
 * Pins a POI view on the map. A long press turns the screen position into a map point, shows the
 * view there and asks the fragment for its address. A single tap removes both the POI view and the
 * fragment's info window. Touches reach the GestureDetector through a(). Each showPoi clears
 * poiAddress, AddressCallback later fills it through setPoiAddress, and the listeners showPoi
 * installs read it at click time.
 */
package cn.velnovex.edog.function.map;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;

/**
 * PoiOverlay定义POI界面逻辑功能
 */
public class PoiOverlay extends com.amap.mapapi.map.s implements GestureDetector.OnGestureListener {
	 final EdogFragment   activity  ;
	 
	Context context;
	MapView mapView = null;
	View poiView = null;
	GestureDetector gestureDetector = null;

	/**
	 * "" means no address yet; the detail listeners ignore clicks in that state.
	 */
	String poiAddress = "";

	public PoiOverlay(EdogFragment act,Context ctx, MapView map, View view) {
		activity=act  ;
		this.context = ctx;
		this.mapView = map;
		this.poiView = view;
		gestureDetector = new GestureDetector(this);
	}

	public void setPoiAddress(String pa) {
		poiAddress = pa;
	}

	public View getPoiView() {
		return poiView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Screen coordinates are truncated to ints before the projection turns them into a map
		// point.
		int x = (int) e.getX();
		int y = (int) e.getY();
		GeoPoint point = mapView.getProjection().a(x, y);
		showPoi(point);
	}

	@Override
	public boolean a(MotionEvent evt, MapView map) {

		// Every touch on the map goes through the gesture detector, and its result becomes this
		// method's result.
		return gestureDetector.onTouchEvent(evt);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Returns false so the tap isn't consumed.
		mapView.removeView(poiView);
		mapView.removeView(activity.infoWindowView);
		return false;
	}

	/**
	 * Shows the selected place (activity.selectedPoi, e.g. from a place link) at the map's centre:
	 * its navi button saves and navigates to it, its detail button opens it.
	 */
	public void showSelectedPoi() {
		mapView.getController().a(activity.selectedPoi.e());
		showPoi(activity.selectedPoi.e());
		// These two replace the point-based listeners showPoi just installed, so they must come
		// after it; the view body keeps its PoiViewClickListener.
		poiView.findViewById(R.id.ImageButtonNavi).setOnClickListener(new PoiSaveClickListener(activity));
		poiView.findViewById(R.id.ImageButtonDetail).setOnClickListener(new PoiDetailOpenClickListener(activity));
	}

	public boolean showPoi(GeoPoint point) {
		mapView.removeView(activity.infoWindowView);
		// The address is cleared and the view removed before it is added again, since a View that
		// already has a parent can't be added a second time.
		poiAddress = "";
		mapView.removeView(poiView);

		MapView.LayoutParams geoLP = new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, point,
				81);
		mapView.addView(poiView, geoLP);
		poiView.setClickable(true);

			TextView tv = (TextView) poiView.findViewById(R.id.PoiAddress);
			tv.setText("获取地址中...");
			
			  ImageButton openWith = (ImageButton) poiView.findViewById(R.id.ImageButtonNavi);
			  
			// Both coordinates are divided by 1E6, so an integer 39900000 becomes 39.9.
			activity.requestAddress(point.b() / 1E6, point.a() / 1E6);
			 openWith.setOnClickListener( new PoiNaviClickListener(PoiOverlay.this,point)) ;   	        	 

			 View moreInfo = poiView.findViewById(R.id.ImageButtonDetail);            			
			 moreInfo.setOnClickListener(new PoiDetailClickListener(PoiOverlay.this,point));  			 

			//点击某个地址详细查看信息
			 poiView.setOnClickListener(new PoiViewClickListener(PoiOverlay.this,point)); 			  			     					

		return false;
	}   
}
