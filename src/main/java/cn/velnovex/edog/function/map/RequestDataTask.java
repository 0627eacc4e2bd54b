/*
 * Runnable that asks the server for evaluation data on the fragment's current camera ids; the
 * reply goes to RequestDataCallback, which caches and applies it.
 */
package cn.velnovex.edog.function.map;

import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.network.ApiClient;

public final  class RequestDataTask implements Runnable
{ 
  final EdogFragment  activity  ;  

  public RequestDataTask(EdogFragment act)
  {
	  activity =act ;
  }  

@Override
public void run()
{
 String cameraIds=activity.getCameraIds() ;  

	 ApiClient.getInstance().fetchEvaluated(cameraIds,   new RequestDataCallback(RequestDataTask.this)) ;  			 
} 
}
