package cn.velnovex.edog.function.traffic;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.thirdparty.json.JsonObject;
import cn.velnovex.edog.thirdparty.json.JsonParser;
import cn.velnovex.edog.utils.Logger;

/**
 * Parses the pincode response and stores pincode and pid on TrafficApi. It then lets the callback
 * retry the request that needed them.
 */
class PincodeResponseHandler extends JsonResponseHandler {
	private final TrafficApi api;
	private final RetryCallback callback;

	PincodeResponseHandler(TrafficApi paramTrafficApi,
			RetryCallback paramRetryCallback) {
		this.api = paramTrafficApi;
		this.callback = paramRetryCallback;
	}

	/**
	 * Makes the base handler read this response's entity as GBK.
	 */
	public String entityEncode() {
		return "GBK";
	}

	/**
	 * Both failure overloads report to the callback before calling super. The one-argument form
	 * passes an empty string.
	 */
	public void onFailure(Throwable paramThrowable) {
		if (this.callback != null)
			this.callback.onError(paramThrowable, "");
		super.onFailure(paramThrowable);
	}

	public void onFailure(Throwable paramThrowable, String paramString) {
		if (this.callback != null)
			this.callback.onError(paramThrowable, paramString);
		super.onFailure(paramThrowable, paramString);
	}

	public void onSuccess(String paramString) {
		try {
			JsonObject localJSONObject1 = JsonParser.parse(paramString);
			Logger.logMessage("on Succ " + paramString + " toJSON: "
					+ localJSONObject1.toString());
			JsonObject localJSONObject2 = localJSONObject1
					.getObject("response");
			// A missing status counts as -1, so only an explicit 0 is success. Any other status
			// reaches onError with a null throwable.
			if (localJSONObject2.getInt("status", -1) == 0) {
				String str = localJSONObject2.getString("pincode");
				Integer j = localJSONObject2.getInt("pid");
				// Both values are stored before retry(), so the retried call sees them.
				TrafficApi.instance.pinCode = str;
				TrafficApi.instance.routeId = j;
				if (this.callback != null)
					this.callback.retry();
			} else {
				if (this.callback != null) {
					this.callback.onError(null, paramString);
				}
			}
		} catch (Exception localException) {
			// Unparsable JSON, or a missing response, pincode or pid, ends here with the raw body.
			if (this.callback != null)
				this.callback.onError(localException, paramString);
		}
	}
}
