/*
 * Runnable that calls the fragment's refreshHome() on whichever thread runs it.
 */
package cn.velnovex.edog.function.map;

import cn.velnovex.edog.fragment.EdogFragment;

public class HomeRefreshRunnable implements Runnable
{ 
	final EdogFragment  activity   ;

	public HomeRefreshRunnable(EdogFragment act)
	{   
		activity=act  ;
	} 
	@Override
	public void run() { activity.refreshHome()  ;  } 
}
