/*
 * Handles the three popup buttons for HotRoadAdapter, using the title and content that showPopup
 * captured. Play hands "title,content" to TTS.TTSPlay, copy puts "title:content" on the clipboard
 * when a context exists, and share opens the share menu. Each branch then dismisses the popup if
 * it exists.
 */
package cn.velnovex.edog.function.traffic;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import cn.velnovex.edoglite.R;

import com.autonavi.cvc.lib.tts.TTS;

class HotRoadPopupClickListener implements android.view.View.OnClickListener {

	private final HotRoadAdapter adapter;

	HotRoadPopupClickListener(HotRoadAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The suppression covers android.text.ClipboardManager, which is deprecated.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_play) {
			TTS.TTSPlay(adapter.title + "," + adapter.content);
			if (adapter.popupWindow != null) {
				adapter.popupWindow.dismiss();
			}
		} else if (v.getId() == R.id.tv_copy) {
			if (adapter.context != null) {
				ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(adapter.title + ":" + adapter.content);
			}
			if (adapter.popupWindow != null) {
				adapter.popupWindow.dismiss();
			}
		} else if (v.getId() == R.id.tv_share) {
			adapter.share(adapter.title + "," + adapter.content);
			if (adapter.popupWindow != null) {
				adapter.popupWindow.dismiss();
			}
		}
	}
}
