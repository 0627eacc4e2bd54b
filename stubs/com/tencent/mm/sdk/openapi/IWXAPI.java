// Stands in for the WeChat SDK's API: there is no WeChat on this machine, so nothing is sent.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	void registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
