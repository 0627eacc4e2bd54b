// Stands in for the WeChat SDK's message: title and description around a web page.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public String title;
	public String description;

	public WXMediaMessage(WXWebpageObject object) {
	}
}
