// Stands in for the social SDK's error: sign-in cancelled or share not sent.
package com.umeng.api.exp;

public class UMSNSException extends Exception {
	public UMSNSException(String message) {
		super(message);
	}
}
