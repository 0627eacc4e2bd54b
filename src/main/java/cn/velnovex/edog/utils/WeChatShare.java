/*
 * Registers a WeChat API client when the instance is built and posts a map point's details to a
 * share-upload endpoint. getInstance makes one shared instance. The constructor is public and
 * wxApi is static, so each new WeChatShare re-registers and replaces the client that getWxApi
 * returns.
 */
package cn.velnovex.edog.utils;

import cn.velnovex.edog.App;
import cn.velnovex.edog.manager.NetworkManager;
import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.network.http.RequestParams;

import com.amap.mapapi.core.PoiItem;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatShare
{
	private static WeChatShare instance = null;
	private static IWXAPI wxApi = null;
	
	public static WeChatShare getInstance()
	{
		if( instance == null )
			instance = new WeChatShare();
		return instance;
	}
	
	public WeChatShare()
	{
		registerWeChat();
	}
	
	private void registerWeChat()
	{
		wxApi = WXAPIFactory.createWXAPI(App.context, "YOUR_WECHAT_APP_ID", false);  
		wxApi.registerApp("YOUR_WECHAT_APP_ID");  
	}
	
	public IWXAPI getWxApi() {  
        return wxApi;  
    } 
	
	public void shareLocation( PoiItem item, String scheme, int via, JsonResponseHandler listener )
	{
		// The base address comes from the ShareAddress preference, with a fixed default, and the
		// upload path is appended to it.
		String  url = App.preferences.getString("ShareAddress", "http://www.partner.example") + "/ctb_201/index.php?c=share&m=upload";
		RequestParams params = new RequestParams();
		// Text values pass through nullToEmpty, so a missing one is sent as an empty string; the
		// coordinate values go through String.valueOf.
		params.put( "title", nullToEmpty( item.c() ) );
		params.put( "addr", nullToEmpty( item.d() ) );
		params.put( "lat", String.valueOf( item.e().b() ) );
		params.put( "lng", String.valueOf( item.e().a() ) );
		params.put( "tel", nullToEmpty( item.f() ) );
		params.put( "adcode", nullToEmpty( item.g() ) );
		params.put( "via", String.valueOf(via) );
		params.put( "scheme", scheme );
		Logger.logMessage( url + "params: " + params );
		NetworkManager.getInstance().getClient().post(
				url.trim(), params, listener );
	}
	
	public String nullToEmpty( String orig )
	{
		return orig == null ? "" : orig;
	}

}
