/*
 * Decides whether the HTTP client retries a request after an I/O error, judging by attempt count,
 * exception type and whether the request carries a body.
 */
package cn.velnovex.edog.network;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

final class HttpRetryHandler implements HttpRequestRetryHandler {

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		// This check comes first, so even a dropped connection is not retried once three attempts
		// have been made.
		if (executionCount >= 3) {
			// 如果超过最大重试次数, 那么就不要继续了;
			return false;
		}
		if (exception instanceof NoHttpResponseException) { 
			// 如果服务器丢掉了连接, 那么就重试;
			return true;
		}
		
		if (exception instanceof SSLHandshakeException) {  
			// SSL握手未授权，不需要重试
			return false;
		}
		// Requests that carry an entity, such as POST, are not retried; requests without one are
		// treated as safe to repeat.
		HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
		boolean idempotent = !(request instanceof HttpEntityEnclosingRequest); // 如果请求被认为是幂等的, 那么就重试;
		if (idempotent) {
			return true;
		}
		return false; 
	}
}
