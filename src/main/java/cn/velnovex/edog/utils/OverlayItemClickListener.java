/*
 * Forwards a tap to the host overlay's handler as message code 903 carrying the tapped
 * OverlayItem, so the response runs on that handler's thread.
 */
package cn.velnovex.edog.utils;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.amap.mapapi.core.OverlayItem;

class OverlayItemClickListener implements OnClickListener {
	OverlayItemClickListener(PoiOverlay host,final OverlayItem item) {
		this.mapHost=host;
		this.overlayItem=item;
	}

	final PoiOverlay mapHost;
	final OverlayItem overlayItem;
	@Override
	public void onClick(View v) {
		Message mess = Message.obtain(mapHost.handler,903);
		mess.obj=overlayItem;
		mapHost.handler.sendMessage(mess);
	}
}
