/*
 * Map overlay that holds an array of points and marks each one with a small circle, filled white
 * and outlined in the path color.
 */
package cn.velnovex.edog.function.map.poi;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import cn.velnovex.edog.App;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.s;

public class PathOverlay extends s {
	private GeoPoint[] points=null;
	public PathOverlay(GeoPoint[] points){
		this.points=points;
	}

	public GeoPoint getPoint(int i){
		// There is no bounds check, so an index outside the array throws
		// ArrayIndexOutOfBoundsException.
		return points[i];
	}

	// 在每个路径点上画一个带描边的小圆
	@Override
	public void a(Canvas canvas, MapView mapView, boolean shadow) {
		super.a(canvas, mapView, shadow);
		Paint paint = new Paint();
	    paint.setPathEffect(new CornerPathEffect(6));
	    paint.setAntiAlias(true);
	    paint.setColor(App.context.getResources().getColor(R.color.white));
	    paint.setStrokeWidth( 2.0f );
	    paint.setStyle(Paint.Style.FILL);
	    Path path = new Path();
	    for (int i = 0; i < points.length; i++) {
	        Point p = new Point();
	        mapView.getProjection().a(points[i], p);
	        // All circles go into one Path with a 5 px radius, so the fill and the outline below
	        // each need one draw call for the whole set of points.
	        path.addCircle(p.x, p.y, 5, Path.Direction.CCW);
	    }
	    canvas.drawPath(path, paint);
	    paint.setColor(App.context.getResources().getColor(R.color.path_color));
	    paint.setStyle(Paint.Style.STROKE);
	    canvas.drawPath(path, paint);
	}
}
