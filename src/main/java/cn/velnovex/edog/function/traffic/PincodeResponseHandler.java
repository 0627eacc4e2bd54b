/*
 * Handles the pin-code response. On status 0 it stores the returned pincode and pid on
 * TrafficApi.instance, then calls the callback's retry. Any other status, a parse or read
 * exception, or a network failure is reported through onError instead, always guarded against a
 * null callback.
 */
package cn.velnovex.edog.function.traffic;

import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.thirdparty.json.JsonObject;
import cn.velnovex.edog.thirdparty.json.JsonParser;
import cn.velnovex.edog.utils.Logger;

class PincodeResponseHandler extends JsonResponseHandler {
	private final TrafficApi api;
	private final RetryCallback callback;

	PincodeResponseHandler(TrafficApi api,
			RetryCallback retryCallback) {
		this.api = api;
		this.callback = retryCallback;
	}

	public String entityEncode() {
		return "GBK";
	}

	public void onFailure(Throwable throwable) {
		if (this.callback != null)
			this.callback.onError(throwable, "");
		super.onFailure(throwable);
	}

	public void onFailure(Throwable throwable, String s) {
		if (this.callback != null)
			this.callback.onError(throwable, s);
		super.onFailure(throwable, s);
	}

	public void onSuccess(String s) {
		try {
			JsonObject json = JsonParser.parse(s);
			Logger.logMessage("on Succ " + s + " toJSON: "
					+ json.toString());
			JsonObject response = json
					.getObject("response");
			// A missing status reads as -1, so only an explicit 0 counts as success.
			if (response.getInt("status", -1) == 0) {
				String pincode = response.getString("pincode");
				Integer pid = response.getInt("pid");
				TrafficApi.instance.pinCode = pincode;
				TrafficApi.instance.routeId = pid;
				if (this.callback != null)
					this.callback.retry();
			} else {
				if (this.callback != null) {
					this.callback.onError(null, s);
				}
			}
		} catch (Exception e) {
			// Any exception thrown while parsing or reading fields is reported along with the raw
			// body.
			if (this.callback != null)
				this.callback.onError(e, s);
		}
	}
}
