// Stands in for the speech synthesiser's callback interface, which TTS.TTSSetSynthCallback takes.
package com.autonavi.cvc.lib.tts;

public interface ITTSSynthCallback {
}
