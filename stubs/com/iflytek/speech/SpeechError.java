// Stands in for the speech-recognition SDK's error, passed to onEnd when the user cancels.
package com.iflytek.speech;

public class SpeechError {
}
