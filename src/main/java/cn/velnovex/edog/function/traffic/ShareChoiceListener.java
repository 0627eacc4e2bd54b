/*
 * Acts on the share menu choice for HotBusinessAdapter. Index 0, 1 or 2 calls
 * UMSnsService.shareToTenc, shareToSina or shareToRenr with the text; any other index, or a null
 * text, does nothing.
 */
package cn.velnovex.edog.function.traffic;

import cn.velnovex.edog.utils.SelectionCallback;

import com.umeng.api.sns.UMSnsService;

class ShareChoiceListener implements SelectionCallback {
	final String text;
	final HotBusinessAdapter adapter;
	ShareChoiceListener(HotBusinessAdapter adapter, String text) {
		this.adapter = adapter;
		this.text = text;
	}
	
	@Override
	public void onSelect(int id) {
		if (text != null) {
			switch (id) {
			case 0:
				UMSnsService.shareToTenc(adapter.context, text, null);
				break;
			case 1:
				UMSnsService.shareToSina(adapter.context, text, null);
				break;
			case 2:
				UMSnsService.shareToRenr(adapter.context, text, null);
				break;
			}
		}
	}
}
