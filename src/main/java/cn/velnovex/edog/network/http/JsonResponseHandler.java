/*
 * Decodes the byte body with entityEncode() and passes the text to onSuccess(String) or
 * onFailure(Throwable, String), which are empty here for subclasses to override.
 */
package cn.velnovex.edog.network.http;

import java.io.UnsupportedEncodingException;

/**
 * Receives a response body as text, decoded with the charset entityEncode() names. A failure
 * arrives once, as onFailure(Throwable, String).
 */
public class JsonResponseHandler extends HttpResponseHandler {

	public String entityEncode() {
		return "UTF-8";
	}

	@Override
	public void onSuccess(byte[] responseBody) {
		try {
			onSuccess(decode(responseBody));
		} catch (UnsupportedEncodingException e) {
			// An unsupported charset on a successful reply becomes a failure with null content,
			// and onSuccess(String) is not called.
			onFailure(e, (String) null);
		}
	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		// A body that cannot be decoded is dropped, leaving content null, but the original error
		// is still passed on.
		String content = null;
		try {
			content = decode(responseBody);
		} catch (UnsupportedEncodingException e) {
		}
		onFailure(error, content);
	}

	private String decode(byte[] body) throws UnsupportedEncodingException {
		// A null body gives null text instead of throwing.
		return body == null ? null : new String(body, entityEncode());
	}

	@Override
	public void onSuccess(String content) {
	}

	@Override
	public void onFailure(Throwable error) {
	}

	@Override
	public void onFailure(Throwable error, String content) {
	}
}
