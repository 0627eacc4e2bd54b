/*
 * Passes a recommendation reply to the caller and logs each step. The two failure overloads only
 * log and defer to the superclass, so the ResultCallback is never told of a failure by this class.
 */
package cn.velnovex.edog.network;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.Logger;

/**
 * @Title: RecommendCallback.java
 * @Package: cn.velnovex.edog.network
 * 
 */
class RecommendCallback extends JsonResponseHandler
{
	/**
	 * The raw body goes to onResult unchecked.
	 */
	final ResultCallback callback;

	final ApiClient owner;

	RecommendCallback(final ApiClient apiClient, final ResultCallback resultCallback)
	{
		this.owner = apiClient;
		this.callback = resultCallback;
	}

	/**
	 * @see cn.velnovex.edog.network.http.JsonResponseHandler#onFailure(java.lang.Throwable)
	 */
	@Override
	public void onFailure(final Throwable error)
	{
		// This one-argument overload logs without any response content.
		Logger.logMessage("get Recomment failure");
		super.onFailure(error);
	}

	/**
	 * @see cn.velnovex.edog.network.http.JsonResponseHandler#onFailure(java.lang.Throwable,
	 * java.lang.String)
	 */
	@Override
	public void onFailure(final Throwable error, final String content)
	{
		Logger.logMessage("get Recomment failure: " + content);
		super.onFailure(error, content);
	}

	/**
	 * @see cn.velnovex.edog.network.http.JsonResponseHandler#onSuccess(java.lang.String)
	 */
	@Override
	public void onSuccess(final String content)
	{
		// The body is logged before onResult is called, and the superclass runs after the callback
		// returns.
		Logger.logMessage("get Recomment result: " + content);
		this.callback.onResult(content);
		super.onSuccess(content);
	}
}
