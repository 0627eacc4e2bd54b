/*
 * Fetches a point value. Ret 200 passes the string under "point" to onResult, and any other ret
 * goes to onErrorCode with that value and the raw body; request failures become onErrorDetail with
 * "http exception". The body is logged before parsing, and the superclass onSuccess runs after
 * dispatch.
 */
package cn.velnovex.edog.network;

import org.json.JSONException;
import org.json.JSONObject;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.Logger;

/**
 * @Title: PointCallback.java
 * @Package: cn.velnovex.edog.network
 * 
 */
class PointCallback extends JsonResponseHandler
{
	final ApiClient owner;

	final ResultCallback callback;

	PointCallback(final ApiClient apiClient, final ResultCallback resultCallback)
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
		this.callback.onErrorDetail(ApiClient.pointsUrl, "http exception " + error.getMessage());
		super.onFailure(error, content);
	}

	/**
	 * @see cn.velnovex.edog.network.http.JsonResponseHandler#onSuccess(java.lang.String)
	 */
	@Override
	public void onSuccess(final String content)
	{
		try
		{
			Logger.logMessage(ApiClient.pointsUrl + " \n " + content);
			final JSONObject response = new JSONObject(content);
			try
			{
				// Without "ret", the raw content is reported as an error detail.
				if (response.has("ret"))
				{
					if (response.getInt("ret") == 200)
						this.callback.onResult(response.getString("point"));
					else
					{
						this.callback.onErrorCode(ApiClient.pointsUrl, content, response.getInt("ret"));
					}
				}
				else
				{
					this.callback.onErrorDetail(ApiClient.pointsUrl, content);
				}
			}
			catch (final JSONException e)
			{
				e.printStackTrace();
				this.callback.onErrorDetail(ApiClient.pointsUrl, e.getMessage());
			}
		}
		catch (final JSONException e)
		{
			e.printStackTrace();
			this.callback.onErrorDetail(ApiClient.pointsUrl, "json parse error " + e.toString());
		}
		catch (final Exception e)
		{
			this.callback.onErrorDetail(ApiClient.pointsUrl, "exception " + e.toString());
		}
		super.onSuccess(content);
	}
}
