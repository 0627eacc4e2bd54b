package cn.velnovex.edog.function.map.poi;

import cn.velnovex.edog.model.ChatInfo;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;

/**
 * A map marker that carries the reported point it shows.
 */
public class MyOverlayItem extends OverlayItem {

	private ChatInfo chatInfo;

	public MyOverlayItem(GeoPoint point, String title, String snippet, ChatInfo chatInfo) {
		super(point, title, snippet);
		this.chatInfo = chatInfo;
	}

	public ChatInfo getChatInfo() {
		return chatInfo;
	}
}
