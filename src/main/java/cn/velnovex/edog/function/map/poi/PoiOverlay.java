/*
 * Marker overlay built from ChatInfo records. setItems keeps the list as sourceData and turns each
 * record into a MyOverlayItem in items. filterItems rebuilds items from sourceData, keeping either
 * every record or only those of type 10 or above. showAll records which mode items holds, and a
 * request for the mode already held is skipped. Each new instance replaces the static
 * blinkHandler.
 */
package cn.velnovex.edog.function.map.poi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.model.ChatInfo;
import cn.velnovex.edog.utils.Logger;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.a;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends a {
	private  boolean             showAll = false;
	private  ArrayList<MyOverlayItem> items  = new ArrayList<MyOverlayItem>();
	private  List<ChatInfo>      sourceData = null;
	boolean blinkOn = false;
	public static Handler        blinkHandler = null;
	private  Context             context;

	@Override
	protected OverlayItem b( int i ) {
		return getItem( i );
	}

	/**
	 * 构造函数
	 */
	public PoiOverlay( Drawable marker ,Context context) {
		super(a( marker ));
		this.e();
		this.context = context;
		blinkHandler = new BlinkHandler( this );
	}
	
	// 只在非阴影阶段绘制
	@Override
	public void a( Canvas canvas, MapView mapView, boolean shadow ){
		if( !shadow ){
			super.a( canvas, mapView, shadow );
		}
	}
	
	protected MyOverlayItem getItem( int i ) {
		return items.get( i );
	}

	@Override
	public int a(){
		return items.size();
	}

	public void clearItems() {
		if ( items != null )
			items.clear();
		// sourceData is the list passed to setItems, so this also empties the caller's list. Later
		// filterItems calls then find it empty and do nothing.
		if( sourceData != null )
			sourceData.clear();
		this.g( -1 );
		this.e();
	}

	public void showAllItems(){
		showAll = false;
		filterItems( true );
	}
	
	/**
	 * Marks the full list that setItems just built as unfiltered, so a later filterItems(true)
	 * does filter it.
	 */
	public void markFiltered(){
		showAll = false;
		filterItems( showAll );	
	}
	
	public void filterItems( boolean minLevel ){
		if( sourceData != null ){
			int size = sourceData.size();
			if( size > 0 ){
				if( minLevel == showAll ) return;
				showAll = minLevel;
				
				items.clear();
				for( int i = 0; i < size; i++ ){
					// With minLevel true, only records of type 10 or above stay. Records of types
					// 3, 10 and 12 yield items for 10 and 12, provided their drawables resolve.
					if( sourceData.get( i ).type >= 10 || !minLevel ){
						MyOverlayItem item = createOverlayItem( sourceData.get( i ), false );
						if( item != null ){
							items.add( item );
						}
					}
				}
				this.g( -1 );
				this.e();
			}
		}
	}
	
	public MyOverlayItem createOverlayItem( ChatInfo p_info, boolean thief ){
		MyOverlayItem item = null;
		if( sourceData != null ){
			GeoPoint geoPoint = new GeoPoint( p_info.latitude, p_info.longitude );
			MyOverlayItem newItem = new MyOverlayItem( geoPoint, MapUtils.getCameraDescription( p_info.type,p_info.subType,false	 ),
					"" + p_info.detail ,p_info);
			Drawable d=null;
			// For type 11, 200 is taken off an iconIndex of 200 or more, and a result of 0 or
			// below becomes 1: 203 gives car_icon_3, while 200 and -5 give car_icon_1. An unknown
			// name makes getIdentifier return 0, which leaves d null.
			if(p_info.type== 11){
				// 按名称查找用户车辆图标资源
				int index=(p_info.iconIndex>=200?p_info.iconIndex-200:p_info.iconIndex);
				index=index<=0?1:index;
				String iconUri="drawable/"+String.format("car_icon_%d", index);
				Logger.logMessage("point type user icon "+iconUri);
				int identifier=context.getResources().getIdentifier(iconUri, null, context.getPackageName());
				if(identifier>0)
					d=context.getResources().getDrawable(identifier);
			}else
			 d=MapUtils.getMarkerDrawable( context.getResources(), p_info.type, p_info.subType );
			// A record with no drawable yields null, and the callers skip it.
			if( d != null ){
				this.a( d );
				newItem.a( d );
				item = newItem;
			}
		}
		return item;
	}
	
	public void setItems( List<ChatInfo> chatList ){
		if( chatList != null ){
			sourceData = chatList;
			int size = sourceData.size();
			// Items are appended without clearing earlier ones, and showAll is left as it was.
			for( int i = 0; i < size; i++ ){
				MyOverlayItem item = createOverlayItem( sourceData.get( i ), false );
				if( item != null ){
					items.add( item );
				}
			}
			this.e();
		}
	}
}
