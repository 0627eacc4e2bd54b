/*
 * Collects feedback text and an optional email address, and validates both on click. It then posts
 * them as a UTF-8 form to the service address in a background task. The task reports the outcome
 * only through mFeedBackHandler, which dismisses the progress dialog and shows a toast. The page
 * closes only on success; on failure it stays open so the user can try again.
 */
package cn.velnovex.edog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.velnovex.edoglite.R;
import cn.velnovex.utils.SettingUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class FeedBackPage extends Activity implements OnClickListener{

	private EditText feed_back_content;
	private EditText email_addr;
	private Button btnFeedBackCommit;
	/**
	 * Message codes the background task sends to mFeedBackHandler.
	 */
	public final int FEED_BACK_SUCC = 1;
	public final int FEED_BACK_ERROR = 2;
	private ProgressDialog dialog = null;
	private final String feed_back_url = "/fb.jsp";
	
	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs there,
	 * and touching toasts and the dialog is allowed.
	 */
	private Handler mFeedBackHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			switch(msg.what) {
			
			case FEED_BACK_SUCC:
				// If dialog is null, no toast is shown, but a successful submission still closes
				// the page.
				if(dialog != null) {
					dialog.dismiss();
					Toast toast = Toast.makeText(FeedBackPage.this, "提交成功,感谢您对蓝途的支持!", 1);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				FeedBackPage.this.finish();
				break;
			case FEED_BACK_ERROR:
				if(dialog != null) {
					dialog.dismiss();
					Toast toast = Toast.makeText(FeedBackPage.this, "提交失败!", 1);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				
				break;
				}; 
			} 
		};
    @Override  
    protected void onCreate(Bundle savedInstanceState) { 		
    	super.onCreate(savedInstanceState);       
    	setContentView(R.layout.feedback);       
    	feed_back_content = (EditText)findViewById(R.id.feedback_edit);
    	email_addr = (EditText)findViewById(R.id.feedback_email);
    	btnFeedBackCommit = (Button)findViewById(R.id.fb_submit);
    	btnFeedBackCommit.setOnClickListener(this);
        }

	@Override
	public void onClick(View v) {
		// Content that is empty or only whitespace is rejected before any network work starts.
		if(feed_back_content.getText().toString().trim().length() == 0) {
			Toast toast = Toast.makeText(this, "请输入反馈内容", 1);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else {
			String strEmail = email_addr.getText().toString().trim();
			
			if(strEmail.length() > 0) {
				boolean bValid = strEmail.matches("^[\\w.-]+@(\\w+\\.){1,3}\\w+$");
				if(!bValid){
					Toast toast = Toast.makeText(this, "请填写正确的Email地址", 1);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}				
			}		
			FeedBackTask task = new FeedBackTask();
			// fields[0] is the trimmed content and fields[1] is the email, which may be an empty
			// string.
			task.execute(feed_back_content.getText().toString().trim(),strEmail);
			// The dialog is cancelable. Cancelling it only hides it; the request keeps running and
			// its result is still handled.
			dialog = ProgressDialog.show(this, "", "正在提交...", true, true);
		}		
	}
	
	class FeedBackTask extends  AsyncTask<String, Integer, String>
	{
		@Override
		protected String doInBackground(String... fields) {
						
			HttpClient client = new DefaultHttpClient();
			try {
				// A new client is created for each submission and posts to the service address
				// followed by "/fb.jsp".
				HttpPost httpRequest = new HttpPost(SettingUtils.getServiceAddr() + feed_back_url);
		    	
		    	String proxy = SettingUtils.getCMWapProxy();
		        if(proxy != null && proxy.trim().length() > 0)
		        {
		            // When a proxy host is configured, it is always reached on port 80.
		            HttpHost proxyHost = new HttpHost(proxy,80);
		            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
		        }
		        
		    	
		    	
		       List<NameValuePair> params = new ArrayList<NameValuePair>(); 
		       params.add(new BasicNameValuePair("p1", fields[0]));
		       params.add(new BasicNameValuePair("p2", fields[1]));
		       // p3 is sent as the fixed value "117" with every submission.
		       params.add(new BasicNameValuePair("p3", "117"));
		 
		        HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
		        httpRequest.setEntity(entity);
		        HttpResponse httpResponse = client.execute(httpRequest);
		        
		        // Only status 200 counts as success; any other code, 204 included, is reported as
		        // an error.
		        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
		        {   
		        	mFeedBackHandler.sendEmptyMessage(FEED_BACK_SUCC);
		        	
		        }
		        else
		        {
		        	mFeedBackHandler.sendEmptyMessage(FEED_BACK_ERROR);
		        }
		    } catch (Exception e) {
		    	// Any exception, such as a malformed address or a network failure, is also
		    	// reported as an error.
		    	mFeedBackHandler.sendEmptyMessage(FEED_BACK_ERROR);
		        e.printStackTrace();
		    } finally {
		    	// Shutting down in finally releases the connections of this client whether or not
		    	// the request succeeded.
		    	client.getConnectionManager().shutdown();
		    }
		        
			// The task's result is unused; the outcome reaches the page only through the handler
			// messages.
			return null;
		}
		
	}
	
}
