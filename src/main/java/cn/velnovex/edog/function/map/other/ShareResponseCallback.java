/*
 * Handles the server reply to a share upload from the detail screen. On success, unless the share
 * was cancelled, it reads pid from the JSON, builds the share link with pid in it and calls
 * shareTo with the saved type and text. It then closes the progress dialog. A JSON parse error or
 * a failed request closes the dialog and shows a network error for one second.
 */
package cn.velnovex.edog.function.map.other;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edoglite.R;

import org.json.JSONException;
import org.json.JSONObject;

class ShareResponseCallback extends JsonResponseHandler {
	final PoiDetailActivity owner;
	final int shareType;
	final StringBuffer shareText;
	ShareResponseCallback(PoiDetailActivity w, int shareType, StringBuffer content)
	{
		this.owner = w;
		this.shareType = shareType;
		this.shareText = content;
	}
	@Override
	public void onSuccess(final String content) {
		// sharePending is set by DetailCancelListener when the dialog is cancelled; the reply is
		// then dropped and only the dialog is closed.
		if(owner.sharePending)
		{
			ProgressDialogHelper.dismiss();
		}
		else
		{
			try{
				Logger.logMessage("on succ:"+content+";");
	    		  JSONObject json = new JSONObject(content);
	    		  // optInt gives 0 when pid is missing or not a number, so the link is still
	    		  // built, with 0.
	    		  int pid = json.optInt("pid");
	    		  String shareUrl = String.format("http://share.example/post/index.php/share/index/%d", pid);
	    		  owner.shareTo(shareType, shareText.toString(), shareUrl);
	    	  }
	    		 catch(JSONException e){
		    			  // Malformed JSON is handled as a failure. The dialog closes, an error is
		    			  // shown, and nothing is shared.
		    			  e.printStackTrace();
		    			  onFailure(e, content);
		    			  return;
	    		  }
			 // The dialog closes only after shareTo returns, and the base handler's onSuccess runs
			 // last.
			 ProgressDialogHelper.dismiss();
			 super.onSuccess(content);
		}
		 
	}

	@Override
	public void onFailure(final Throwable e, final String content) {
		 ProgressDialogHelper.dismiss();
		 ProgressDialogHelper.showResWithTimeout(owner, R.string.toast_network_error,R.drawable.icon_failed, 1000);
		 super.onFailure(e, content);
	}
}
