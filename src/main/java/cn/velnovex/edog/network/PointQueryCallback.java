/*
 * Reads a point count. Ret 200 sends the integer under "point" to onResult as a string, and ret
 * 404 sends the body to onErrorDetail. Request failures become onErrorCode with code 202 against
 * myAddUrl.
 */
package cn.velnovex.edog.network;

import org.json.JSONObject;

import cn.velnovex.edog.network.http.JsonResponseHandler;

/**
 * @Title: PointQueryCallback.java
 * @Package: cn.velnovex.edog.network
 * 
 */
class PointQueryCallback extends JsonResponseHandler
{
	final ApiClient owner;

	final ResultCallback callback;

	PointQueryCallback(final ApiClient apiClient, final ResultCallback resultCallback)
	{
		this.owner = apiClient;
		this.callback = resultCallback;
	}

	/**
	 * @see cn.velnovex.edog.network.http.JsonResponseHandler#onFailure(java.lang.Throwable,
	 * java.lang.String)
	 */
	@Override
	public void onFailure(final Throwable error, final String content)
	{
		this.callback.onErrorCode(ApiClient.myAddUrl, "http exception "+ error.getMessage(),202);
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(final String content)
	{
		try
		{
			final JSONObject response = new JSONObject(content);
			// The else chain binds to the inner if, so a missing ret, or any ret besides 200 and
			// 404, produces no callback. For example, a "point" of 35 yields onResult("35").
			if (response.has("ret")) if (response.getInt("ret") == 200)
				this.callback.onResult("" + response.getInt("point"));
			else if (response.getInt("ret") == 404) this.callback.onErrorDetail(ApiClient.newChatUrl, content);
		}
		catch (final Exception e)
		{
			this.callback.onErrorDetail(ApiClient.newChatUrl, content);
		}
		super.onSuccess(content);
	}
}
