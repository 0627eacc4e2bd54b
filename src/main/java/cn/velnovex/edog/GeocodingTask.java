/*
 * Checks whether the device's current city is one the service covers. A JSON body taken from
 * params[0] is posted to a fixed location web service, and the city is read from
 * location.address.city in the reply. The same client then fetches a JSON array of city names from
 * the configured service address, and the city is matched against that list. The task returns OK
 * on a match, NO_TMC_CITY if there is none, and FAILED on any exception.
 */
package cn.velnovex.edog;

import android.util.Log;

import cn.velnovex.task.GenericTask;
import cn.velnovex.task.TaskResult;
import cn.velnovex.utils.SettingUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GeocodingTask extends GenericTask {
	
	/**
	 * Relative path appended to SettingUtils.getServiceAddr() to form the URL that returns the
	 * covered-city list as a JSON array.
	 */
	private final String request_url = "/tmc.jsp";
	
	
	@Override
	protected TaskResult _doInBackground(String... params){
		DefaultHttpClient client = null;
		try{
        	Log.d("EDOG", "task " + params[0]);
        		
            HttpParams httpParam = new BasicHttpParams();
            // 链接的超时时间
            HttpConnectionParams.setConnectionTimeout(httpParam, 30 * 1000);
            // 网络的超时时间
            HttpConnectionParams.setSoTimeout(httpParam, 30 * 1000);
            HttpConnectionParams.setSocketBufferSize(httpParam, 8192);
            
            // A non-blank carrier proxy host routes every request through port 80 on that host. A
            // null or blank value leaves the connection direct.
            String proxy = SettingUtils.getCMWapProxy();
            if( null != proxy && proxy.trim().length() > 0)
            {
            	HttpHost MyProxy = new HttpHost(proxy, 80);
            	httpParam.setParameter(ConnRoutePNames.DEFAULT_PROXY, MyProxy);
            }
            
            client = new DefaultHttpClient(httpParam);
            String url = "http://www.google.com/loc/json";
    		HttpPost httpPost = new HttpPost(url);
    		
    		StringEntity se = new StringEntity(params[0]);
    		httpPost.setEntity(se);
    		
			HttpResponse res = client.execute(httpPost);
			
			HttpEntity entity = res.getEntity();
			// Reading the whole entity into a string consumes it, which frees the connection so
			// the same client can run the second request.
			String entityRespone = EntityUtils.toString(entity);
        	Log.d("EDOG", "response: " + entityRespone);
			
		    JSONObject result  = new JSONObject(entityRespone); 
		    JSONObject location = result.getJSONObject("location");
		    JSONObject address = location.getJSONObject("address");
		    // getString and getJSONObject throw if a key is missing, so a reply without a city
		    // ends as FAILED rather than a null city.
		    String cur_city = address.getString("city");
        	Log.d("EDOG", "city: " + cur_city);
			
		    HttpGet getTMC = new HttpGet(SettingUtils.getServiceAddr()+request_url);
			HttpResponse resTMC = client.execute(getTMC);
			HttpEntity tmcCityEntity = resTMC.getEntity();
			
			JSONArray tmcCitys = new JSONArray(EntityUtils.toString(tmcCityEntity));
			
			final int len = tmcCitys.length();
			
			Boolean bInTMCCity = false;
			for(int i=0;i<len;i++){
				// The match is exact and case-sensitive. A list element that is not a string fails
				// the cast and the task ends as FAILED.
				String city = (String)tmcCitys.get(i);
				if(cur_city.equals(city))
				{
					bInTMCCity = true;
					break;
				}
			}
			
            if(bInTMCCity){
            	Log.d("EDOG", "find tmc city " + cur_city);
            	return TaskResult.OK;
            }
            else
            	return TaskResult.NO_TMC_CITY;
            
        }catch(Exception e){
            e.printStackTrace();
            return TaskResult.FAILED;
        }finally{
            // The finally block runs after either return and after the catch, so the connection
            // manager is shut down in every outcome.
            if(client != null)
                client.getConnectionManager().shutdown();
        }
		
		
	}
}
