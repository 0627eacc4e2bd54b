// Stands in for the feedback SDK: opening feedback only shows a toast; no replies come.
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class UMFeedbackService {
	public static void enableNewReplyNotification(Context context, NotificationType type) {
	}

	public static void openUmengFeedbackSDK(Context context) {
		Toast.makeText(context, "反馈服务不可用", Toast.LENGTH_SHORT).show();
	}
}
