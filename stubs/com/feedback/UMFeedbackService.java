// Stands in for the older feedback SDK: the same feedback dialog as com.umeng.fb's.
package com.feedback;

import android.content.Context;

public class UMFeedbackService {
	public static void openUmengFeedbackSDK(Context context) {
		com.umeng.fb.UMFeedbackService.openUmengFeedbackSDK(context);
	}
}
