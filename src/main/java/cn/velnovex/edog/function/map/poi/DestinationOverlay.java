/*
 * Map overlay that draws one destination marker at a fixed location, scaled by the screen density,
 * which the constructor reads once.
 */
package cn.velnovex.edog.function.map.poi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.s;

public class DestinationOverlay  extends s {
	private  Context  context=null;
	private  Drawable marker = null;
	private  GeoPoint location=null;
	private  float       density=0.0f;
	public DestinationOverlay( Context context,GeoPoint location ){
		this.context = context;
		this.location =location;
		marker = context.getResources().getDrawable(R.drawable.map_dest );
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
	}

	// 在目的地坐标处绘制标记
	@Override
	public void a( Canvas canvas, MapView mapView, boolean shadow ){
		super.a( canvas, mapView, shadow );
		Point point = new Point();
		mapView.getProjection().a( location, point );
		// The bounds are in density units around the anchor point: 5 left, 60 up, 58 right and 3
		// down, a 63 by 63 box with the anchor near its lower left. With density 2 and point (100,
		// 200) they come out as left 90, top 80, right 216 and bottom 206.
		marker.setBounds(point.x-(int)(density*5), point.y-(int)(density*60), point.x+(int)(density*58), point.y+(int)(3.0f*density));
		marker.draw( canvas );
	}
	
	@Override
	public boolean a( GeoPoint p,MapView mapView ) {
		return super.a( p, mapView );
	}
}
