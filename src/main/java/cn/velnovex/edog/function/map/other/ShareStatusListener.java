/*
 * Reports how a social share ended on the detail screen. UPDATED shows a success notice and
 * REPEATED shows a repeat error, each for one second. A failure with an exception shows nothing.
 */
package cn.velnovex.edog.function.map.other;

import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edoglite.R;

import com.umeng.api.exp.UMSNSException;
import com.umeng.api.sns.UMSnsService;

class ShareStatusListener implements UMSnsService.DataSendCallbackListener  {
		public ShareStatusListener(PoiDetailActivity w)
		{
			owner = w;
		}
		final PoiDetailActivity owner;

		@Override
		public void onDataSendFailedWithException(final UMSNSException e,
				UMSnsService.SHARE_TO sharView) {
		}

		@Override
		public void onDataSendFinished(final UMSnsService.RETURN_STATUS status, UMSnsService.SHARE_TO sharView) {
			switch (status) {
			case UPDATED:
				ProgressDialogHelper.showResWithTimeout(owner, R.string.toast_share_succ,R.drawable.icon_succ, 1000);
				break;
			// REPEATED falls through into default, which only breaks, so every other status shows
			// no notice.
			case REPEATED:
				ProgressDialogHelper.showResWithTimeout(owner, R.string.toast_repeat_error,R.drawable.icon_failed, 1000);
			default:
				break;
			}
		}
	}
