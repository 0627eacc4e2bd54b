/*
 * Turns the lost-password reply into ResultCallback calls. Ret 200 passes the whole body to
 * onResult, 401 and 404 go to onErrorCode, and any other ret value goes to onErrorDetail with the
 * body.
 */
package cn.velnovex.edog.network;

import org.json.JSONObject;

import cn.velnovex.edog.network.http.JsonResponseHandler;

/**
 * @Title: CodeResultCallback.java
 * @Package: cn.velnovex.edog.network
 * 
 */
class CodeResultCallback extends JsonResponseHandler
{
	final ApiClient owner;

	final ResultCallback callback;

	CodeResultCallback(final ApiClient apiClient, final ResultCallback resultCallback)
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
		this.callback.onErrorDetail(ApiClient.lostPasswordUrl, error.getMessage());
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(final String content)
	{
		try
		{
			final JSONObject response = new JSONObject(content);
			// The else chain binds to the inner if, so a body without ret reaches no callback. A
			// non-numeric ret or malformed JSON is caught below and reported with the raw body.
			if (response.has("ret")) if (response.getInt("ret") == 200)
				this.callback.onResult(content);
			else if (response.getInt("ret") == 401)
				this.callback.onErrorCode(ApiClient.lostPasswordUrl, content, 401);
			else if (response.getInt("ret") == 404)
				this.callback.onErrorCode(ApiClient.lostPasswordUrl, content, 404);
			else this.callback.onErrorDetail(ApiClient.lostPasswordUrl, content);
		}
		catch (final Exception e)
		{
			this.callback.onErrorDetail(ApiClient.lostPasswordUrl, content);
		}
		super.onSuccess(content);
	}
}
