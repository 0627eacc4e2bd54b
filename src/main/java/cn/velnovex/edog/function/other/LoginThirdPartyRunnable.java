/*
 * Finishes a third-party sign-in. It reads the uid from the activity's stored OAuth data and sends
 * a login request to ApiClient with a type code chosen by the share target.
 */
package cn.velnovex.edog.function.other;

import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.utils.ProgressDialogHelper;

import com.umeng.api.sns.UMSnsService.SHARE_TO;

class LoginThirdPartyRunnable implements Runnable {
    final LoginActivity activity;

    LoginThirdPartyRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The check avoids opening a second progress dialog when one is already up.
        if (!ProgressDialogHelper.isShowing()) {
            ProgressDialogHelper.show(activity, "正在登录...");
        }

        if (activity.shareTarget == SHARE_TO.SINA) {
            String wbid = activity.oauthData.getString("uid");
            ApiClient.getInstance().login(2, wbid, null, activity);
        } else if (activity.shareTarget == SHARE_TO.TENC) {
            String wbid = activity.oauthData.getString("uid");
            ApiClient.getInstance().login(3, wbid, null, activity);
        }
        // Both fields are cleared after each run, so running again without new OAuth data sends no
        // request.
        activity.shareTarget = null;
        activity.oauthData = null;
    }
}
