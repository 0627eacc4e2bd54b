package cn.velnovex.edog.function.map;

import android.location.GnssStatus;
import android.location.GpsStatus;

import cn.velnovex.edog.fragment.EdogFragment;

 public final  class GpsStatusListener extends GnssStatus.Callback
  { 
	  final EdogFragment activity   ;

	  public GpsStatusListener(EdogFragment act)
	  {
		  activity=act  ;
	  }  
		@Override
		public void onSatelliteStatusChanged(GnssStatus gnssStatus) 
		{ 	 
			// The satellite report goes along with the event code the older status listener had.
			activity.handleGpsStatus(GpsStatus.GPS_EVENT_SATELLITE_STATUS,  gnssStatus ) ;             	        
		}
  }
