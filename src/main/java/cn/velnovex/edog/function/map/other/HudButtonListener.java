/*
 * Relays taps on the HUD button to the application message center's main handler as an empty
 * message with a fixed code, but only when that handler exists.
 */
package cn.velnovex.edog.function.map.other;

import android.view.View;

import cn.velnovex.edog.App;

class HudButtonListener implements View.OnClickListener {
    final HudView hudView;

    HudButtonListener(HudView hudView) {
        this.hudView = hudView;
    }

    @Override
    public void onClick(View v) {
    	if (App.messageCenter.getMainHandler() != null) {
    		App.messageCenter.getMainHandler().sendEmptyMessage(1538);
    	}
    }

}
