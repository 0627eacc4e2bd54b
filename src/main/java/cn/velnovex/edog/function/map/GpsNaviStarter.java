package cn.velnovex.edog.function.map;

import cn.velnovex.edog.App;

 class GpsNaviStarter implements Runnable
 { 
	final HomeActivity activity   ; 
	
	GpsNaviStarter(HomeActivity act)
	{
		activity =act  ; 
	}
	 @Override
	 public void run()
	 {
      // Starts GPS navigation through the App-level navigator, not the activity.
      App.getTbt().startGPSNavi();
   } 
 }
