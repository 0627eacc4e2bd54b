package cn.velnovex.edog.function.map;

class HomeRefreshRunnable implements Runnable
{ 
	final HomeActivity  activity   ;

	HomeRefreshRunnable(HomeActivity act)
	{   
		activity=act  ;
	} 
	/**
	 * Wraps refreshHome so it can be posted or scheduled.
	 */
	@Override
	public void run() { activity.refreshHome()  ;  } 
}
