/*
 * A callback for API calls: a result string, or an error given by code or by description.
 */
package cn.velnovex.edog.network;

public interface ResultCallback {
	void onResult(String result);
	void onErrorCode(String url, String desc, int errorCode);
	void onErrorDetail(String url,String desc);
}
