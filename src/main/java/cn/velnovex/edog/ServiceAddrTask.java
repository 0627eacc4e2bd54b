/*
 * Looks up the current service address from the URL in params[0] on a background thread. The JSON
 * reply's "addr" value is stored and persisted through SettingUtils only when it starts with
 * "http". A malformed reply or an unknown host switches settings to the backup server. Other
 * failures are only logged. abort() can cancel the request while it runs.
 */
package cn.velnovex.edog;

import android.os.AsyncTask;

import cn.velnovex.utils.SettingUtils;

import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAddrTask extends  AsyncTask<String , Integer ,String> 
{
	
/**
 * Non-null only while execute runs, so abort() affects just an in-flight request.
 */
private HttpGet curGet = null;
	
	public void abort()
	{
		if(curGet!=null)
		{
			curGet.abort();
		}
	}
	@Override
	protected String doInBackground(String... params)
	{
        try{
            HttpParams http_params = new BasicHttpParams();
            // 链接的超时时间
            HttpConnectionParams.setConnectionTimeout(http_params, 30 * 1000);
            // 网络的超时时间
            HttpConnectionParams.setSoTimeout(http_params, 30 * 1000);
            HttpConnectionParams.setSocketBufferSize(http_params, 8192);
            
            
            String proxy = SettingUtils.getCMWapProxy();
            if( null != proxy && proxy.trim().length() > 0)
            {
            	HttpHost MyProxy = new HttpHost(proxy, 80);
            	http_params.setParameter(ConnRoutePNames.DEFAULT_PROXY, MyProxy);
            }
            
            DefaultHttpClient client = new DefaultHttpClient(http_params);

            String content;
            try
            {
            String addr_url = params[0];
            
            HttpGet get = new HttpGet(addr_url);
            curGet = get;
            HttpResponse res = client.execute(get);
            curGet = null;
            
            HttpEntity entity = res.getEntity();
            content = EntityUtils.toString(entity);
            }
            finally
            {
            // The inner finally shuts the connection manager down on success and on failure,
            // before the outer catches handle the error.
            client.getConnectionManager().shutdown();
            }
            
            JSONObject jsonObject = new JSONObject(content);
            // A reply without "addr", or with a value not starting with "http", leaves the stored
            // address unchanged and does not select the backup server.
            if(jsonObject.has("addr"))
            {
                String ret = jsonObject.getString("addr"); 
                if( ret.startsWith("http"))
                {
                	SettingUtils.setServiceAddr(ret);
                	SettingUtils.SaveServiceAddr();
                }
            }
            
        }catch(JSONException e){
        	SettingUtils.setbUseBackUpServer(true);
            e.printStackTrace();
        }catch(UnknownHostException es)
		{
        	SettingUtils.setbUseBackUpServer(true);
       		  es.printStackTrace();
        }catch(Exception e)
        {
        	
            e.printStackTrace();
        }       
        // Results are recorded in SettingUtils. The return value is always null.
        return null;
    }

}
