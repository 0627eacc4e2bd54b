/*
 * Records the Sina authorisation result on the post activity. Success sets sinaFlag to sinaTemp
 * and shows sina_sel. An error clears the flag to an empty string and shows sina_up.
 */
package cn.velnovex.edog.function.carlife;

import android.os.Bundle;

import cn.velnovex.edoglite.R;

import com.umeng.api.exp.UMSNSException;
import com.umeng.api.sns.UMSnsService;

class PostMessageSinaOauthListener implements UMSnsService.OauthCallbackListener {
    final PostMessageActivity activity;

    PostMessageSinaOauthListener(PostMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(UMSNSException errorCode, UMSnsService.SHARE_TO target) {
        this.activity.sinaFlag = "";
        this.activity.sinaIcon.setImageResource(R.drawable.sina_up);
    }

    @Override
    public void onComplete(Bundle data, UMSnsService.SHARE_TO target) {
        this.activity.sinaFlag = "sinaTemp";
        this.activity.sinaIcon.setImageResource(R.drawable.sina_sel);
    }
}
