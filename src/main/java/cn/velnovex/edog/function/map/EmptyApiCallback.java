/*
 * ResultCallback whose three methods do nothing; MainHandler passes it to the handshake for
 * message 4611, so that call's result and errors are dropped.
 */
package cn.velnovex.edog.function.map;

import cn.velnovex.edog.network.ResultCallback;

 final class EmptyApiCallback implements ResultCallback
 { 
	 final MainHandler handler ;   
	 
	  EmptyApiCallback(MainHandler h)
	  {
	    handler =h ;   
	  }
	 
			@Override
			public void onErrorCode(String code, String exception, int status)
			{}  
			  
			@Override
			public void onResult(String info)
			{}   
			
			@Override
			public void onErrorDetail(String errorType, String respInfo)
			{}  
	  }
