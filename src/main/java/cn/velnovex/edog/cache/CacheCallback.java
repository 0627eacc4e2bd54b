/*
 * Receives the result of a cache save: either success, or failure with a message.
 */
package cn.velnovex.edog.cache;

public interface CacheCallback {
	void onSuccess();

	void onFailure(String failMsg);
}
