/*
 * Forwards live location callbacks to the fragment's handleBaiduLocation, except while replayMode
 * is set, so live fixes aren't mixed with the recorded points GpsReplayTask feeds it; the b
 * callback is ignored.
 */
package cn.velnovex.edog.function.map;

import cn.velnovex.edog.fragment.EdogFragment;

 public final  class BaiduLocationListener implements com.baidu.location.c
 { 
	final EdogFragment activity ;

	public BaiduLocationListener(EdogFragment act)
	{
		activity=act  ;
	}
	@Override
	public void b(com.baidu.location.a loca)
	{} 
	       
	@Override
	public void a(com.baidu.location.a loca)
	{
        if(!activity.replayMode) { activity.handleBaiduLocation(loca);	 }   	          
	}
 }
