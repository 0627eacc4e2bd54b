/*
 * Turns the library's status-and-headers callbacks into two body-only hooks for subclasses to
 * override, onSuccess(byte[]) and onFailure(Throwable, byte[]). The status code and headers are
 * dropped on the way.
 */
package cn.velnovex.edog.network.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Receives a response body as bytes. Results are delivered on the main looper, whichever thread
 * started the request.
 */
public class HttpResponseHandler extends AsyncHttpResponseHandler {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void sendMessage(final Message msg) {
		// Each message the library sends is handled in a Runnable posted to the main-thread
		// Handler, so handleMessage, and the onSuccess and onFailure hooks it leads to, run on
		// that thread.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				handleMessage(msg);
			}
		});
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		onSuccess(responseBody);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		onFailure(error, responseBody);
	}

	public void onSuccess(byte[] responseBody) {
	}

	public void onFailure(Throwable error, byte[] responseBody) {
	}
}
