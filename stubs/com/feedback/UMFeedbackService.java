// Stands in for the older feedback SDK: opening feedback only shows a toast.
package com.feedback;

import android.content.Context;
import android.widget.Toast;

public class UMFeedbackService {
	public static void openUmengFeedbackSDK(Context context) {
		Toast.makeText(context, "反馈服务不可用", Toast.LENGTH_SHORT).show();
	}
}
