// Stands in for the speech-recognition SDK's settings: the sample rates.
package com.iflytek.speech;

public class SpeechConfig {
	public enum RATE { rate16k }
}
