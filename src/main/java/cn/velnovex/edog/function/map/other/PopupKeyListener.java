/*
 * Dismisses the HUD view's introduction popup on a back key press, acting only on the down action
 * so the matching up event does not repeat it.
 */
package cn.velnovex.edog.function.map.other;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {
    final HudView hudView;

    PopupKeyListener(HudView hudView) {
        this.hudView = hudView;
    }

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((event.getAction()==KeyEvent.ACTION_DOWN) 
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			if (hudView.popupWindow != null) {
				hudView.popupWindow.dismiss();
			}
		}
		// Returning false leaves the key event unconsumed, so other handlers still receive it.
		return false;
	}

}
