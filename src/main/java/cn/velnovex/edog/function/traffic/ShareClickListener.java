/*
 * Shares a fixed URL through UMSnsService to the service chosen by index. Indexes 0, 1 and 2 each
 * pick one service, and any other index or a null URL does nothing.
 */
package cn.velnovex.edog.function.traffic;

import com.umeng.api.sns.UMSnsService;

import cn.velnovex.edog.utils.SelectionCallback;

/**
 * 分享按钮单击事件监听源
 */
class ShareClickListener implements SelectionCallback {
	private final HotRoadAdapter owner;
	final String shareUrl;

	ShareClickListener(HotRoadAdapter owner, String url) {
		this.owner = owner;
		this.shareUrl = url;
	}

	@Override
	public void onSelect(int which) {
		// The context is read from the owning HotRoadAdapter when the choice is made.
		if (shareUrl != null) {
			switch (which) {
			case 0:
				// 腾讯微博
				UMSnsService.shareToTenc(this.owner.context, shareUrl, null);
				break;
			case 1:
				// 新浪微博
				UMSnsService.shareToSina(this.owner.context, shareUrl, null);
				break;
			case 2:
				// 人人网
				UMSnsService.shareToRenr(this.owner.context, shareUrl, null);
				break;
			default:
				break;
			}
		}
	}

}
