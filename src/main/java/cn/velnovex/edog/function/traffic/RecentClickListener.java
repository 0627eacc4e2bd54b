/*
 * Handles the three buttons of the recent-broadcast popup using only the title captured by
 * RecentBroadcastAdapter.showPopup. Play passes it to TTS, copy puts it on the clipboard, and
 * share opens the share menu; each button then dismisses the popup if one exists.
 */
package cn.velnovex.edog.function.traffic;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import cn.velnovex.edoglite.R;

import com.autonavi.cvc.lib.tts.TTS;

class RecentClickListener implements View.OnClickListener {
    final RecentBroadcastAdapter adapter;

    RecentClickListener(RecentBroadcastAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.tv_play) {
        	//语音播报
        	TTS.TTSPlay(adapter.popupTitle);
        
        	if (adapter.popupWindow != null)
        		adapter.popupWindow.dismiss();
        } else if (v.getId() == R.id.tv_copy) {
        	//复制信息
        	if(adapter.context!=null)
        	{
        		// Copying is skipped when the adapter has no context, but the popup is still
        		// dismissed.
        		ClipboardManager cm =
                        (ClipboardManager)adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        		cm.setText(adapter.popupTitle);
        	}
            if (adapter.popupWindow != null)
        		adapter.popupWindow.dismiss();
      
        } else if (v.getId() == R.id.tv_share) {
        	adapter.share(adapter.popupTitle);
        	
        	if (adapter.popupWindow != null)
        		adapter.popupWindow.dismiss();
        }
    }

}
