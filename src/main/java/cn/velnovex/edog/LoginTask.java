/*
 * Logs in against the service on a background thread and reports the outcome to the Handler given
 * at construction. params[0] is normally a complete login URL and gets "&p4=117" appended. If it
 * is too short, a backup login URL from settings is used instead. After the request, the first
 * cookie is stored, the JSON reply's "login" field picks the message sent, and on success an
 * optional follow-up action in params[1] and params[2] is passed to the data service thread's
 * handler.
 */
package cn.velnovex.edog;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.velnovex.data_service.DataServiceThread;
import cn.velnovex.utils.SettingUtils;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<String , Integer ,String> {

	/**
	 * Query path for the login request, appended to the service address.
	 */
	public static final String login_url = "/ul.jsp?";
	public static final int   LOGIN_ERROR = 1;
	public static final int   LOGIN_SUCC = 2;
	public static final int   LOGIN_TIMEOUT = 3;
	public static final int   LOGIN_TRY = 4;
	public static final int   REQUST_SIGN_UP = 5;
	
	
	private Handler mHandler = null;
	/**
	 * Holds the request only while execute runs, so abort() can cancel it from another thread.
	 */
	private HttpGet curGet = null;
	public LoginTask(Handler handler)
	{
		mHandler = handler;
	}
	
	/**
	 * Aborting an executing request makes execute throw. The catch then reports LOGIN_TIMEOUT.
	 * Calling it before or after the request does nothing.
	 */
	public void abort()
	{
		if(curGet!=null)
		{
			curGet.abort();
		}
	}
	@Override
	protected String doInBackground(String... params){
        DefaultHttpClient client = null;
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
            
            client = new DefaultHttpClient(http_params);

            // Example: if base_url is 30 characters long, any params[0] of 36 characters or fewer
            // switches to the backup login URL.
            final String base_url = SettingUtils.getServiceAddr()+login_url;
            
            String base_login_url;
            // 登录参数过短时改用备用登录地址
            if((params[0].length())<=(base_url.length()+6))
            	base_login_url = SettingUtils.getServiceAddr()+login_url+SettingUtils.getBackupLoginURL()+"&p4=117";
            else
            	base_login_url = params[0]+"&p4=117";
            	
            HttpGet get = new HttpGet(base_login_url);
            curGet = get;
            HttpResponse res = client.execute(get);
            curGet = null;
            
            HttpEntity entity = res.getEntity();
            String content = EntityUtils.toString(entity);
            
            List<Cookie> cookies = client.getCookieStore().getCookies();
            if(cookies.isEmpty()){
                Log.d("Cookie","NONE");
            }else{
            	// Only the first cookie is kept as the login cookie. The rest are ignored.
            	SettingUtils.setLoginCookie(cookies.get(0));
                for(int i = 0;i < cookies.size();i++){
                }
            }
            // The connection is released before parsing, because the body is already held in
            // content.
            client.getConnectionManager().shutdown();
            
            JSONObject jsonObject = new JSONObject(content);
            // A missing "login" key is reported as a timeout. A value other than 1 is reported as
            // a login error.
            if(jsonObject.has("login")){
                int ret = jsonObject.getInt("login"); 
                if( ret == 1){
                	mHandler.sendEmptyMessage(LOGIN_SUCC);
                	if(params.length > 2)
                	{
                		
                		// The code checks "AP" before "EP", so a value containing both adds a
                		// camera. Without a third parameter, success sends only LOGIN_SUCC.
                		if(params[1].contains("AP"))
                		{
                			Message msg = new Message();
                			msg.what = DataServiceThread.ADD_CAMERA;
                			msg.obj = params[2];
                			
                			DataServiceThread.GetDataServiceHandler().sendMessage(msg);
                		}
                		else if(params[1].contains("EP"))
                		{
                			Message msg = new Message();
                			msg.what = DataServiceThread.VOTE_CAMERA;
                			msg.obj = params[2];
                			
                			DataServiceThread.GetDataServiceHandler().sendMessage(msg);
                		}
                	}
                }else{
                	mHandler.sendEmptyMessage(LOGIN_ERROR);
                }
            }else{
            	mHandler.sendEmptyMessage(LOGIN_TIMEOUT);
            }
            
        }catch(Exception e){
        	if(client != null)
        		client.getConnectionManager().shutdown();
        	// Every exception, including network failures, aborted requests and malformed JSON,
        	// reaches the caller as LOGIN_TIMEOUT.
        	mHandler.sendEmptyMessage(LOGIN_TIMEOUT);
            e.printStackTrace();
        }       
        // All results travel through handler messages. The return value is always null.
        return null;
    }

}
