package cn.velnovex.edog.network.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Asynchronous HTTP requests; each answer goes to its handler on the main looper.
 */
public class HttpClient {
	private final AsyncHttpClient client = new AsyncHttpClient();

	public void get(String url, HttpResponseHandler handler) {
		client.get(url, handler);
	}

	/** A GET with params as its query string. */
	public void get(String url, RequestParams params, HttpResponseHandler handler) {
		client.get(url, params, handler);
	}

	public void get(Context context, String url, HttpResponseHandler handler) {
		client.get(context, url, handler);
	}

	/**
	 * A POST without a body.
	 */
	public void fetch(String url, HttpResponseHandler handler) {
		client.post(url, handler);
	}

	public void post(String url, RequestParams params, HttpResponseHandler handler) {
		client.post(url, params, handler);
	}

	public void post(String url, Header[] headers, HttpEntity entity, String contentType, HttpResponseHandler handler) {
		client.post(null, url, headers, entity, contentType, handler);
	}
}
