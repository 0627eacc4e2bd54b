/*
 * Keeps one static retry handler instance and a retry flag set to false.
 */
package cn.velnovex.edog.network;

import org.apache.http.client.HttpRequestRetryHandler;

public class HttpRetryConfig {
	private static HttpRequestRetryHandler retryHandler = new HttpRetryHandler();
	private static boolean retryEnabled = false;
}
