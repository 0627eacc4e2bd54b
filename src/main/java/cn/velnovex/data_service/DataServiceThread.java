/*
 * Runs a background looper thread that turns request messages into HTTP GET calls against the
 * configured service address and reports each outcome to a main-thread handler as a result code.
 * Callers get the static handler built in run and send one of the five request codes, with a
 * ready-made query string in obj. The main-thread handler must be set before any request arrives.
 * Requests are handled one at a time on this thread. Each one gets its own client, built with the
 * same 30-second timeouts, the optional port-80 proxy and the stored login cookie. Adding and
 * voting retry once, and position correction raises a static flag while it runs.
 */
package cn.velnovex.data_service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.velnovex.utils.SettingUtils;

import java.net.URLEncoder;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class DataServiceThread extends Thread {
	/**
	 * Static, so only one handler is exposed. It stays null until run has executed on the new
	 * thread, and a later started instance replaces it.
	 */
	private static Handler mDataServiceHandler = null;
	/**
	 * Read only once, at the start of run. Setting it after the looper has started does not stop
	 * the thread. Nothing resets it, so any instance started afterwards ends at once.
	 */
	private static boolean exitThread = false;
	/**
	 * True while a CORRECT_LONLAT request is running on this thread. Other threads read it through
	 * isCorrectLonlat.
	 */
	private static boolean isCorrectLonlat = false;
    private static Context mMainContext;
	/**
	 * Each path ends in '?', so the caller's query string from msg.obj is appended directly after
	 * it.
	 */
	private final String request_url = "/gp.jsp?";
	private final String add_camera_url = "/ap.jsp?";
	private final String vote_camera_url = "/ep.jsp?";
	private final String correct_lonlat_url = "/ca.jsp?";
	private final String update_user_eval_url = "/ue.jsp?";
	/**
	 * Codes accepted in msg.what. Replies go back under separate result codes such as 4609 and
	 * 4610.
	 */
	public static final int UPDATE_GPS = 0x1001;
	public static final int ADD_CAMERA = 0x1002;
	public static final int VOTE_CAMERA = 0x1003;
	public static final int CORRECT_LONLAT = 0x1004;
	public static final int UPDATE_USER_EVAL = 0x1005;

	/**
	 * Every case sends its result here, so it must be set before the first request is handled.
	 */
	private Handler MainThreadHandler = null;

	public void setMainThreadHandler(Handler mainThreadHandler) {
		MainThreadHandler = mainThreadHandler;
	}

	public static boolean isCorrectLonlat() {
		return isCorrectLonlat;
	}

	/**
	 * Changes the flag directly. The CORRECT_LONLAT case still overwrites it at the start and end
	 * of each request.
	 */
	public static void setCorrectLonlat(boolean isCorrectLonlat) {
		DataServiceThread.isCorrectLonlat = isCorrectLonlat;
	}

	/**
	 * Returns null until run has prepared the looper and built the handler, so a caller that has
	 * just started the thread may get null.
	 */
	public static Handler GetDataServiceHandler(){
		return mDataServiceHandler;
	}

	public static void exitDataServiceThread() {
		exitThread = true;
	}
	
	@Override
    public void run(){
		Looper.prepare(); //For Preparing Message Pool for the child Thread
        if(exitThread == false)
        {
		    // Built after Looper.prepare because the no-argument Handler constructor binds to the
		    // calling thread's looper.
		    mDataServiceHandler =new Handler() {
		      public void handleMessage(Message msg) { //Binding to Handler object        	  
		    	  switch (msg.what)
		    	  {
		    	  case UPDATE_GPS:
		    		  DefaultHttpClient client = null;
		    		  try
		    		  {
		    			  // msg.obj must be the query string. A non-String obj throws
		    			  // ClassCastException, which the catch turns into 4610.
		    			  String server_url = SettingUtils.getServiceAddr() + request_url + (String)msg.obj;
			    			   HttpParams httpParameters = new BasicHttpParams();
			    			   
			    			   // Connect and read timeouts are 30 000 ms each, so a stalled server
			    			   // holds this thread, and every queued request behind it, for up to
			    			   // that long per phase.
			    			   HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			    			   HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			    			   HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
			    			   String cmwapProxy = SettingUtils.getCMWapProxy();
			    			   // A non-blank proxy host from settings routes the request through
			    			   // that host on port 80. A null or blank value connects directly.
			    			   if (cmwapProxy!= null && cmwapProxy.trim().length() > 0) {
								HttpHost proxy = new HttpHost(cmwapProxy, 80);
								httpParameters.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			    			   }
			    			    
			    			   client = new DefaultHttpClient(httpParameters);
			    			   // The stored login cookie, when present, is the only session state
			    			   // sent, because each request starts with a fresh client and cookie
			    			   // store.
			    			   if (SettingUtils.getLoginCookie() != null) {  
			    			    	client.getCookieStore().addCookie( SettingUtils.getLoginCookie());  			    			  
			    			    	}
			    			   HttpGet request = new HttpGet(server_url);
			    			    
			    			   HttpResponse response = client.execute(request);
			    			   HttpEntity entity = response.getEntity();
			    			   String jsonStr = EntityUtils.toString(entity);

			    			   List<Cookie> cookies =  client.getCookieStore().getCookies();

			    			   if (cookies.isEmpty()) {
			    			    System.out.println("None");
			    			   } else {
			    			    for (int i = 0; i < cookies.size(); i++) {
			    			        
			    			   }  }
			    			   
				               // Safe to shut down here, because the body has already been read
				               // fully into jsonStr.
				               client.getConnectionManager().shutdown();
				               
				               // 4609 carries the raw response body.
				               // The body is parsed before 4609 is sent. A body that is not a
				               // JSON array therefore produces only 4610.
				               new JSONArray(jsonStr);
				               Message m = new Message();
				               m.what = 4609;
				               m.obj = jsonStr;
				               MainThreadHandler.sendMessage(m);
		    		  }
		    		  catch (Exception e){
		    		
		    			  // client is still null if the failure came before it was built, for
		    			  // example while building the URL.
		    			  if (client != null) client.getConnectionManager().shutdown();
		    			  Message m = new Message();
		    			  m.what = 4610;
		    			  MainThreadHandler.sendMessage(m);
		                  e.printStackTrace();
		    		  }
		    		  break;
		    	  case ADD_CAMERA:
		    		  int retry_Cnt = 0;
		    		  // At most two attempts. A first failure before the server answers is only
		    		  // logged, and the request is retried with a fresh client.
		    		  while(retry_Cnt < 2) //retry 1 time
		    		  {
		    		  client = null;
		    		  boolean responded = false;
		    		  try
		    		  {
		    			  String server_url = SettingUtils.getServiceAddr() + add_camera_url + (String)msg.obj + "&p10=117";
		    			   HttpParams httpParameters = new BasicHttpParams();
		    			   
		    			   HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		    			   HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		    			   HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
		    			   String cmwapProxy = SettingUtils.getCMWapProxy();
		    			   if (cmwapProxy!= null && cmwapProxy.trim().length() > 0) {
							HttpHost proxy = new HttpHost(cmwapProxy, 80);
							httpParameters.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		    			   }
		    			    
		    			   client = new DefaultHttpClient(httpParameters);
		    			   if (SettingUtils.getLoginCookie() != null) {  
		    			    	client.getCookieStore().addCookie( SettingUtils.getLoginCookie());  			    			  
		    			    } else {
		    			    	//no login cookie: send the user name instead
		    			    	server_url += ("&p11=" + URLEncoder.encode(SettingUtils.getLoginUserName(), "utf-8"));  	
		    			    }
		    			   HttpGet request = new HttpGet(server_url);
		    			    
		    			   HttpResponse response = client.execute(request);
		    			   // Set right after execute returns. A later failure, while reading or
		    			   // parsing the body, counts as an answered attempt and ends the retries.
		    			   responded = true;
		    			   HttpEntity entity = response.getEntity();
		    			   String jsonStr = EntityUtils.toString(entity);
		    			   JSONObject jsonObject = new JSONObject(jsonStr);
			               // A JSON object without "add" sends no message. -1 sends 5123 with the
			               // original query in obj, and any other value sends 5121.
			               if(jsonObject.has("add")) {
			            	   int jsonval = jsonObject.getInt("add");
			            	   if(jsonval == -1)
			            	   {
			            		   Message m = new Message();
			            		   m.what = 5123;
			            		   m.obj = msg.obj;
			            		   MainThreadHandler.sendMessage(m);
			            	   }
			            	   else
			            		   MainThreadHandler.sendEmptyMessage(5121);

			               }
				               client.getConnectionManager().shutdown();
				               // Leaves the retry loop, not the switch. The break after the loop
				               // then ends the case.
				               break;
		    		  }
		    		  catch (Exception e){
		    			    if (client != null) client.getConnectionManager().shutdown();
		    			    // A request the server has answered is not sent again.
		    			    if (responded) retry_Cnt = 1;
		    			    // 5122 is sent after the second attempt fails, or once an answered attempt fails.
		    			    if(retry_Cnt == 1)
		    			    {
		    			    Message m = new Message();
				    		    m.what = 5122;
				    		    MainThreadHandler.sendMessage(m);
				    		  }
		                  e.printStackTrace();
		    		  }
		    		  // Trace: the first attempt times out before a reply, so the count is 0 and
		    		  // nothing is sent, and the count becomes 1. The second attempt also fails,
		    		  // so the count of 1 sends 5122, and the count becomes 2 and the loop ends.
		    		  retry_Cnt ++;
		    		  }
		    		  break;
		    	  case VOTE_CAMERA:
		    		  // Reuses the counter declared in the ADD_CAMERA case, which shares the
		    		  // switch scope. It must be assigned here, because jumping straight to this
		    		  // case skips that declaration's initializer.
		    		  retry_Cnt = 0;
		    		  while(retry_Cnt < 2) //retry 1 time
		    		  {
		    		  // client is the variable declared in the UPDATE_GPS case, so every case must
		    		  // assign it before use.
		    		  client = null;
		    		  boolean responded = false;
		    		  try
		    		  {
		    			   String server_url = SettingUtils.getServiceAddr() + vote_camera_url + (String)msg.obj + "&p5=117";
		    			   HttpParams httpParameters = new BasicHttpParams();
		    			   
		    			   HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		    			   HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		    			   HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
		    			   String cmwapProxy = SettingUtils.getCMWapProxy();
		    			   if (cmwapProxy!= null && cmwapProxy.trim().length() > 0) {
							HttpHost proxy = new HttpHost(cmwapProxy, 80);
							httpParameters.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		    			   }
		    			    
		    			   client = new DefaultHttpClient(httpParameters);
		    			   if (SettingUtils.getLoginCookie() != null) {  
		    			    	client.getCookieStore().addCookie( SettingUtils.getLoginCookie());  			    			  
		    			    } else {
		    			    	//no login cookie: send the user name instead
		    			    	server_url += ("&p11=" + URLEncoder.encode(SettingUtils.getLoginUserName(), "utf-8"));  	
		    			    }
		    			   HttpGet request = new HttpGet(server_url);
		    			    
		    			   HttpResponse response = client.execute(request);
		    			   responded = true;
		    			   HttpEntity entity = response.getEntity();
		    			   String jsonStr = EntityUtils.toString(entity);
		    			   JSONObject jsonObject = new JSONObject(jsonStr);
			               // A response without "eval" sends nothing. -1 returns 4866 with the
			               // original query, any other value 4865, and two failures, or a failed
			               // answered attempt, 4867.
			               if(jsonObject.has("eval"))
			               {
			                  int jsonval = jsonObject.getInt("eval");
			                  if(jsonval == -1)
			                  {
			     		    	   Message m = new Message();
					    		   m.what = 4866;
					    		   m.obj = msg.obj;
					    		   MainThreadHandler.sendMessage(m);
			                  }
                              else
                            	  MainThreadHandler.sendEmptyMessage(4865);
			               }
				               client.getConnectionManager().shutdown();
				               break;
		    			 
		    		  }
		    		  catch (Exception e){
		    			    if (client != null) client.getConnectionManager().shutdown();
		    			    if (responded) retry_Cnt = 1;
		    			    if(retry_Cnt == 1)
		    			    {
                            Message m = new Message();
		    			    m.what = 4867;
		    			    MainThreadHandler.sendMessage(m);
			    		  }
		                  e.printStackTrace();
		    		  }
		    		  retry_Cnt ++;
		    		  }
		    		  break;
		    	  case CORRECT_LONLAT:
		    		  //the flag stays set until the request is finished, whether it succeeds or not
		    		  client = null;
		    		  try
		    		  {
		    			  isCorrectLonlat = true;
		    			  String server_url = SettingUtils.getServiceAddr() + correct_lonlat_url + (String)msg.obj;
		    			   HttpParams httpParameters = new BasicHttpParams();
		    			   
		    			   HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		    			   HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		    			   HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
		    			   String cmwapProxy = SettingUtils.getCMWapProxy();
		    			   if (cmwapProxy!= null && cmwapProxy.trim().length() > 0) {
							HttpHost proxy = new HttpHost(cmwapProxy, 80);
							httpParameters.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		    			   }
		    			    
		    			   client = new DefaultHttpClient(httpParameters);
		    			   if (SettingUtils.getLoginCookie() != null) {  
		    			    	client.getCookieStore().addCookie( SettingUtils.getLoginCookie());  			    			  
		    			    	}
		    			   HttpGet request = new HttpGet(server_url);
		    			    
		    			   HttpResponse response = client.execute(request);
		    			   HttpEntity entity = response.getEntity();
		    			   String jsonStr = EntityUtils.toString(entity);
			               client.getConnectionManager().shutdown();
			               
		    			   // The body is sent as 5377 without being parsed. A failure sends no
		    			   // message at all, so the main thread gets no reply on error.
		    			   Message m = new Message();
					       m.what = 5377;
					       m.obj = jsonStr;
					       MainThreadHandler.sendMessage(m);
		    		  }
		    		  catch (Exception e){
		                  if (client != null) client.getConnectionManager().shutdown();
		                  e.printStackTrace();
		    		  }
		    		  
		    		  // Reached after both success and failure, because the catch neither returns
		    		  // nor rethrows.
		    		  isCorrectLonlat = false;
		    		  break;
		    	  case UPDATE_USER_EVAL:
		    		  client = null;
		    		  try
		    		  {
		    			  String server_url = SettingUtils.getServiceAddr() + update_user_eval_url + (String)msg.obj;
			    			   HttpParams httpParameters = new BasicHttpParams();
			    			   
			    			   HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			    			   HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			    			   HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
			    			   String cmwapProxy = SettingUtils.getCMWapProxy();
			    			   if (cmwapProxy!= null && cmwapProxy.trim().length() > 0) {
								HttpHost proxy = new HttpHost(cmwapProxy, 80);
								httpParameters.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			    			   }
			    			    
			    			   client = new DefaultHttpClient(httpParameters);
			    			   if (SettingUtils.getLoginCookie() != null) {  
			    			    	client.getCookieStore().addCookie( SettingUtils.getLoginCookie());  			    			  
			    			    	}
			    			   HttpGet request = new HttpGet(server_url);
			    			    
			    			   HttpResponse response = client.execute(request);
			    			   HttpEntity entity = response.getEntity();
			    			   String jsonStr = EntityUtils.toString(entity);
			    			   
			    			   List<Cookie> cookies =  client.getCookieStore().getCookies();
			    			   if (cookies.isEmpty()) {
			    			    System.out.println("None");
			    			   } else {
			    			    for (int i = 0; i < cookies.size(); i++) {
			    			        
			    			   }  }
			    			   client.getConnectionManager().shutdown();
				               // 5633 carries the raw body and is sent before parsing, so it
				               // arrives even when the body is not a JSON array. The parse
				               // afterwards can only log an exception.
				               Message m = new Message();
				               m.what = 5633;
				               m.obj = jsonStr;
				               MainThreadHandler.sendMessage(m);
				               new JSONArray(jsonStr);
			    	  }
			    	  catch(Exception e)
			    	  {
		                  if (client != null) client.getConnectionManager().shutdown();
		                  e.printStackTrace();
			    	  }
		    		  break;
		    	  }
		           super.handleMessage(msg); 
		      } 
		    }; 
		    // Blocks here dispatching messages until the looper is quit. Nothing in this class
		    // quits it.
		    Looper.loop(); //Loop for retrieving Message
        }
	}
}
