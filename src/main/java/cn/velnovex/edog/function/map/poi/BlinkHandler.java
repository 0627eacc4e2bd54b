/*
 * Any message delivered to this handler flips the owning overlay's blinkOn flag, and the message
 * content is ignored.
 */
package cn.velnovex.edog.function.map.poi;

import android.os.Handler;
import android.os.Message;

/**
 * Blink handler
 */
class BlinkHandler extends Handler {
	final PoiOverlay overlay;

	BlinkHandler(PoiOverlay pio) {
		this.overlay = pio;
	}

	@Override
	public void handleMessage( Message msg ){
		overlay.blinkOn = !overlay.blinkOn;
	}
}
