package cn.velnovex.edog.function.map;

import android.content.Context;
import android.location.GpsStatus;
import android.location.LocationManager;

 final  class GpsStatusListener implements GpsStatus.Listener
  { 
	  final HomeActivity activity   ;

	  GpsStatusListener(HomeActivity act)
	  {
		  activity=act  ;
	  }  
		@Override
		public void onGpsStatusChanged(int status) 
		{ 	 
			// Passing null makes the platform allocate a new GpsStatus on each event; it goes
			// along with the event code.
			LocationManager lm=(LocationManager)activity.getSystemService(Context.LOCATION_SERVICE) ; 
			GpsStatus gpsStatus=lm.getGpsStatus(null); 
			
			activity.handleGpsStatus(status,  gpsStatus ) ;             	        
		}
  }
