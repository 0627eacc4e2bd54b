/*
 * Overlay of POI items that shows a popup for the chosen item. The popup view, its background and
 * its layout params come from separate overrides. The layout params anchor to the recorded
 * selectedIndex rather than to the position they are given. When the popup is clickable, its
 * PoiClickListener reads this overlay's context and searchResult at click time, so context must be
 * an Activity.
 */
package cn.velnovex.edog.function.map.poi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.PoiItem;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.t;

import java.util.List;

public class PoiItemOverlay extends t {

	private LayoutInflater inflater;
	private List<PoiItem> poiItems;
	private int drawableWidth;
	private int drawableHeight;
	private Drawable popupBackground;
	/**
	 * Index the popup anchors to. Both a(int) and onTap(int) update it before delegating.
	 */
	private int selectedIndex = 0;
	Context context;
	private boolean clickable = true;
	boolean searchResult = false;

	public PoiItemOverlay(Context context, Drawable defaultMarker, List<PoiItem> poiItems) {
		super(defaultMarker, poiItems);

		this.context = context;
		this.poiItems = poiItems;
		inflater = LayoutInflater.from( context );
		// The marker's intrinsic size is read once, and drawableWidth later sets the popup's x
		// offset.
		drawableHeight = defaultMarker.getIntrinsicHeight();
		drawableWidth = defaultMarker.getIntrinsicWidth();	
		Logger.logMessage("my poi overlay height: "+drawableHeight+" "+poiItems.size());
	}

	/**
	 * Once set, searchResult stays true for this overlay, and clicks then tag the host intent as
	 * coming from search results.
	 */
	public void markFromSearch(){
		searchResult = true;
	}

	// 弹出框背景
	@Override
	protected Drawable c()
	{
		// Each call fetches a fresh drawable from resources and keeps it in popupBackground.
		popupBackground = context.getResources().getDrawable( R.drawable.tip_pointer_button );
		return popupBackground;
	}

	@Override
	public boolean a( int position )
	{
		selectedIndex = position;
		return super.a( position );
	}

	// 生成POI弹出框
	@Override
	protected View a( final PoiItem item ){
		View popupView = inflater.inflate( R.layout.popup, null );
		TextView textView = (TextView) popupView.findViewById( R.id.PoiName );
		TextView addressView = (TextView) popupView.findViewById( R.id.PoiAddress );
		textView.setText( item.c() );

		// item.c() fills the name view. The address view is shown only when item.d() is non-null
		// and non-empty; otherwise it is GONE, so it takes no space.
		String addr = item.d();
		if( addr != null && addr.length() != 0 ){
			addressView.setText( addr );
			addressView.setVisibility( View.VISIBLE );
		}
		else{
			addressView.setVisibility( View.GONE );
		}

		ImageButton button = (ImageButton) popupView.findViewById( R.id.ImageButtonRight );
		// One listener instance is set on both the right button and the whole popup, so a tap on
		// either opens the detail screen.
		if( clickable ){
			button.setVisibility( View.VISIBLE );
			PoiClickListener onClicklistener = new PoiClickListener(this,item);
			button.setOnClickListener( onClicklistener );
			
			popupView.setClickable( true );
			popupView.setOnClickListener( onClicklistener );
		}
		else{
			// When the popup is not clickable, the button is removed from the layout and the popup
			// stops taking taps.
			button.setVisibility( View.GONE );
			popupView.setClickable( false );
		}
		return popupView;
	}

	@Override
	public void onAttached( MapView mapView )
	{
		super.onAttached( mapView );
	}

	// 弹出框布局参数，以选中的POI为锚点
	@Override
	protected MapView.LayoutParams c( int position ){
		// position is ignored and the item at selectedIndex is used, so selectedIndex must be inside
		// poiItems. The x offset is a third of the marker width, so a 48 px marker gives 16 px.
		MapView.LayoutParams layoutParams;
		if( !searchResult )
			layoutParams = new MapView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT, 
					poiItems.get( selectedIndex ).e(), 
					drawableWidth / 3, 
					0, 
					Gravity.BOTTOM | Gravity.CENTER );
		else
			layoutParams = new MapView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					poiItems.get( selectedIndex ).e(),
					drawableWidth/3,
					0,
					Gravity.BOTTOM | Gravity.CENTER );

		return layoutParams;
	}

	@Override
	protected Drawable b( PoiItem item )
	{
		Logger.logMessage( "GetPopupMarker " + item.c() );
		return super.b( item );
	}

	@Override
	public boolean onTap( int position ){
		selectedIndex = position;
		return super.onTap( position );
	}
}
