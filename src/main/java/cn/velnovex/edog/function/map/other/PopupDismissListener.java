/*
 * Dismisses the HUD view's introduction popup when its board is clicked, provided the popup was
 * created.
 */
package cn.velnovex.edog.function.map.other;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final HudView hudView;

    PopupDismissListener(HudView hudView) {
        this.hudView = hudView;
    }

    @Override
    public void onClick(View v) {
    	if (hudView.popupWindow != null) {
    		hudView.popupWindow.dismiss();
    	}
    }

}
