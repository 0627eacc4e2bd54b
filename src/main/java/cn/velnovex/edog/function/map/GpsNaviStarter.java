/*
 * Runnable that starts GPS navigation through App.getTbt() on whichever thread runs it.
 */
package cn.velnovex.edog.function.map;

import cn.velnovex.edog.App;
import cn.velnovex.edog.fragment.EdogFragment;

 public class GpsNaviStarter implements Runnable
 { 
	final EdogFragment activity   ; 
	
	public GpsNaviStarter(EdogFragment act)
	{
		activity =act  ; 
	}
	 @Override
	 public void run()
	 {
      App.getTbt().startGPSNavi();
   } 
 }
