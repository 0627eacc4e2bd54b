/*
 * Loads the user's profile reply. When "uname" is present it sets owner.nickname, builds a
 * UserInfo from the uid, ubg, upic, qq, weibo and exp fields, caches it through CacheStore and
 * saves the username in AppSettings before notifying the caller. A reply without uname, or with
 * any of those fields missing, yields onErrorCode with code 0.
 */
package cn.velnovex.edog.network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cn.velnovex.edog.cache.CacheStore;
import cn.velnovex.edog.function.carlife.model.UserInfo;
import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edog.utils.Logger;

/**
 * @Title: UserInfoCallback.java
 * @Package: cn.velnovex.edog.network
 * 
 */
class UserInfoCallback extends JsonResponseHandler
{
	final ApiClient owner;
	/**
	 * Used only to open the CacheStore that keeps the profile.
	 */
	final Context context;
	final ResultCallback callback;

	UserInfoCallback(final ApiClient apiClient,final Context context, final ResultCallback resultCallback)
	{
		this.owner = apiClient;
		this.context=context;
		this.callback = resultCallback;
	}

	/**
	 * @see cn.velnovex.edog.network.http.JsonResponseHandler#onFailure(java.lang.Throwable,
	 * java.lang.String)
	 */
	@Override
	public void onFailure(final Throwable error, final String content)
	{
		this.callback.onErrorDetail(ApiClient.userInfoUrl, content);
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(final String content)
	{
		try
		{
			Logger.logMessage(ApiClient.userInfoUrl + "  " +content + " \n "+ content);
			JSONObject response = new JSONObject(content);
			if (response.has("uname")) {
				// The nickname is assigned before the other fields are read. A later missing field
				// therefore leaves the new nickname on the owner even though an error is reported.
				this.owner.nickname = response.getString("uname");
				String id=response.getString("uid");
				String background=response.getString("ubg");
				String head=response.getString("upic");
				String QQ=response.getString("qq");
				String WB=response.getString("weibo");
				String exp=response.getString("exp");

				UserInfo userInfo=new UserInfo(id,this.owner.nickname,null,
						background,null,head,QQ,WB,null,"1","1",exp);
				CacheStore store=new CacheStore(this.context);
				// The cache key is the user id read from ApiClient.getInstance(), not from owner.
				// For example, id 42 gives the key "42".
				store.saveUserInfo(userInfo, "" + ApiClient.getInstance().getUserId());
				AppSettings.getInstance().saveUsername(this.owner.nickname);
				// onResult receives the URL, not the body. super.onSuccess is not called.
				callback.onResult(ApiClient.userInfoUrl);
			}
			else
			{
				callback.onErrorCode(ApiClient.userInfoUrl, "", 0);
			}

		}
		catch (final JSONException e)
		{
			callback.onErrorCode(ApiClient.userInfoUrl, "", 0);
		}
	}
}
