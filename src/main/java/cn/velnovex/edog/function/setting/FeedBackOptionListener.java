/*
 * Dispatches taps on the feedback screen's options by view id. The options dial a number, open web
 * pages, launch two messaging apps by explicit component, compose an email or open the Umeng
 * feedback screen. The last two options record a rating-reminder choice and close the screen. Web
 * and app launches go through the activity's navigateTo, while dialing and email call
 * startActivity directly. Only the two app launches and the email case catch exceptions, and they
 * turn them into a short toast.
 */
package cn.velnovex.edog.function.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cn.velnovex.edog.App;
import cn.velnovex.edoglite.R;

import com.umeng.fb.UMFeedbackService;

class FeedBackOptionListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackOptionListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.more_phone:
            // ACTION_DIAL only fills the number into the dialer and places no call, so no call
            // permission is needed.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
            break;
        case R.id.more_weibo: {
            Intent weibo = new Intent();
            weibo.setAction(android.content.Intent.ACTION_VIEW);
            weibo.setData(Uri.parse("http://weibo.com/u/0000000000"));
            activity.navigateTo(weibo);
            break;
        }
        case R.id.more_web: {
            Intent web = new Intent();
            web.setAction(android.content.Intent.ACTION_VIEW);
            web.setData(Uri.parse("http://www.vendor.example"));
            activity.navigateTo(web);
            break;
        }
        case R.id.more_weixin: {
            // 打开微信方式
            try {
                Intent myQrIntent = new Intent();
                myQrIntent.setAction(android.content.Intent.ACTION_VIEW);
                myQrIntent.setData(Uri
                        .parse("http://weixin.qq.com/r/EXAMPLE_QR_CODE_B"));
                // setClassName pins the intent to one screen in the com.tencent.mm package. Any
                // exception thrown on the way is caught, and a toast reports that the client is
                // not installed.
                myQrIntent.setClassName("com.tencent.mm",
                        "com.tencent.mm.ui.qrcode.GetQRCodeInfoUI");
                activity.navigateTo(myQrIntent);
            } catch (Exception e) {
                Toast.makeText(activity, "您没有安装微信客户端，无法打开",
                        Toast.LENGTH_SHORT).show();
            }
            break;
        }
        case R.id.more_qq: {
            try {
                Intent qq = new Intent();
                // An explicit component starts the com.tencent.mobileqq entry activity with no
                // data; a failure shows a not-installed toast.
                qq.setComponent(new ComponentName("com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.SplashActivity"));
                activity.navigateTo(qq);
            } catch (Exception e) {
                Toast.makeText(activity, "您没有安装QQ客户端，无法打开", Toast.LENGTH_SHORT)
                        .show();
            }
            break;
        }
        case R.id.more_email: {
            Uri uri = Uri.parse("mailto:support@vendor.example");
            // ACTION_SENDTO with a mailto URI lets only mail apps answer; if none can, the
            // exception is caught and a toast reports that there is no mail client.
            Intent mail = new Intent(Intent.ACTION_SENDTO, uri);
            try {
                activity.startActivity(mail);
            } catch (Exception e) {
                Toast.makeText(activity, "您没有安装邮件客户端，无法打开",
                        Toast.LENGTH_SHORT).show();
            }
            break;
        }
        case R.id.more_paizhuan: {
            // Hands the activity to the Umeng SDK, which opens its own feedback screen.
            UMFeedbackService.openUmengFeedbackSDK(activity);
            break;
        }
        // Both reminder options record the choice on App.appRater before the screen
        // closes.
        case R.id.more_next:
            App.appRater.onRemindLater();
            activity.finishWithAnimation();
            break;
        case R.id.more_never:
            App.appRater.onDeclineRating();
            activity.finishWithAnimation();
            break;
        }
    }
}
