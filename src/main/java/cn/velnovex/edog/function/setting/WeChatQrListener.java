/*
 * Opens a QR link in the com.tencent.mm app from the about screen, and shows a not-installed toast
 * if the launch throws.
 */
package cn.velnovex.edog.function.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class WeChatQrListener implements View.OnClickListener {
    final AboutActivity activity;

    WeChatQrListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent wechat = new Intent();
            wechat.setAction(android.content.Intent.ACTION_VIEW);
            wechat.setData(Uri
                    .parse("http://weixin.qq.com/r/EXAMPLE_QR_CODE_A"));
            // Pins the view intent to one activity in that package, so the link is not offered to
            // other apps such as a browser.
            wechat.setClassName("com.tencent.mm",
                    "com.tencent.mm.ui.qrcode.GetQRCodeInfoUI");
            activity.navigateTo(wechat);
        } catch (Exception e) {
            Toast.makeText(activity, "您没有安装微信客户端，无法打开",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
