package cn.velnovex.edog.function.map;

 final  class BaiduLocationListener implements com.baidu.location.c
 { 
	final HomeActivity activity ;

	BaiduLocationListener(HomeActivity act)
	{
		activity=act  ;
	}
	@Override
	public void b(com.baidu.location.a loca)
	{} 
	       
	@Override
	public void a(com.baidu.location.a loca)
	{
        // Live fixes are dropped during replay so they do not mix with replayed points.
        if(!activity.replayMode) { activity.handleBaiduLocation(loca);	 }   	          
	}
 }
