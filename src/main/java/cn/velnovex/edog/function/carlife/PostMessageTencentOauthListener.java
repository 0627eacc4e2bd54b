/*
 * Records the Tencent authorisation result on the post activity. Success sets tencentFlag to
 * tencentTemp and shows tengxun_sel. An error clears the flag to an empty string and shows
 * tengxun_up. Flag and icon change together, so they agree after each callback.
 */
package cn.velnovex.edog.function.carlife;

import android.os.Bundle;

import cn.velnovex.edoglite.R;

import com.umeng.api.exp.UMSNSException;
import com.umeng.api.sns.UMSnsService;

class PostMessageTencentOauthListener implements UMSnsService.OauthCallbackListener {
    final PostMessageActivity activity;

    PostMessageTencentOauthListener(PostMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(UMSNSException errorCode, UMSnsService.SHARE_TO target) {
        this.activity.tencentFlag = "";
        this.activity.tencentIcon.setImageResource(R.drawable.tengxun_up);
    }

    @Override
    public void onComplete(Bundle data, UMSnsService.SHARE_TO target) {
        this.activity.tencentFlag = "tencentTemp";
        this.activity.tencentIcon.setImageResource(R.drawable.tengxun_sel);
    }
}
