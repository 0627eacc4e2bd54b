/*
 * Callback for RequestDataTask's fetch. A reply that parses as a JSON array is saved to
 * EdogFragment.dataCache and then applied to the fragment. Any other reply, and every error
 * callback, is dropped silently.
 */
package cn.velnovex.edog.function.map;

import org.json.JSONArray;
import org.json.JSONException;

import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.network.ResultCallback;

final  class RequestDataCallback implements ResultCallback{

	final RequestDataTask task   ;    
	RequestDataCallback(RequestDataTask t)
	{
		task=t  ; 
	}
	
	@Override
	public void onErrorCode(String code, String exception, int status)
	{ } 
	  
	@Override
	public void onResult(String info)
	{
		try
		{
			// 只处理合法的 JSON 数组
			new JSONArray(info) ;    
			// Reached only after the parse succeeded, so this path never caches a non-array reply.
			EdogFragment.dataCache.saveData(info)  ;    
			task.activity.applyEvaluated(info)   ;   	             		
		}
		catch(JSONException e)
		{
			 
        }    
	}
	
	@Override
	public void onErrorDetail(String errorType, String respInfo)
	{ } 
 }
