/*
 * Handles the three buttons of the nearby-traffic popup. Each button uses the title and content
 * that the adapter captured in showPopup, acts on them, then dismisses the popup if one exists.
 */
package cn.velnovex.edog.function.traffic;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import cn.velnovex.edoglite.R;

import com.autonavi.cvc.lib.tts.TTS;

class NearbyClickListener implements View.OnClickListener {
    final NearbyTrafficAdapter adapter;

    NearbyClickListener(NearbyTrafficAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.tv_play) {
        	//语音播报
        	TTS.TTSPlay(adapter.popupTitle+"," + adapter.popupContent);
        
        	if (adapter.popupWindow != null)
        		adapter.popupWindow.dismiss();
        } else if (v.getId() == R.id.tv_copy) {
        	//复制信息
        	if(adapter.context!=null)
        	{
        		ClipboardManager cm =
                        (ClipboardManager)adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        		// The clipboard text joins title and content with a colon, while speech and
        		// sharing join them with a comma. Copying is skipped when the adapter has no
        		// context.
        		cm.setText(adapter.popupTitle + ":" + adapter.popupContent);
        	}
            if (adapter.popupWindow != null)
        		adapter.popupWindow.dismiss();
        } else if (v.getId() == R.id.tv_share) {
        	// Opens the share menu; NearbyShareCallback later posts this same text.
        	adapter.share(adapter.popupTitle + "," + adapter.popupContent);
        	
        	if (adapter.popupWindow != null)
        		adapter.popupWindow.dismiss();
        }
    }

}
