// Stands in for the speech-recognition SDK's result: one piece of recognised text.
package com.iflytek.speech;

public class RecognizerResult {
	public String text;
}
