/*
 * Shows the about screen. onCreate sets the layout, wires the title bar, makes two HTML links
 * tappable, underlines a third view that opens its own listener on click, and then fills the
 * version line. The version text comes from the package manager through getVersionName. If that
 * lookup fails or returns nothing, the line shows only its fixed prefix and suffix. The back key
 * calls finishWithAnimation before the default key handling runs.
 */
package cn.velnovex.edog.function.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edoglite.R;

public class AboutActivity extends BaseActivity {

    private TextView websiteView;
    private TextView weiboView;
    private TextView trafficView;
    private TextView versionView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayoutId(R.layout.about);
        initTitleBar();
        initViews();
        showVersion();
    }

    private void initTitleBar() {
        showLeftButton();
        setLeftButtonRes(R.string.string_back);
        setTitleText("\u5173\u4E8E");
        setLeftClickListener(new AboutBackListener(this));
    }

    private void initViews() {
        websiteView = (TextView) findViewById(R.id.tv_content_web);
        // Html.fromHtml turns the markup into a Spanned that carries a link span. Without the
        // LinkMovementMethod set on the next line, the link would draw but would not react to
        // taps.
        websiteView.setText(Html
                .fromHtml("<font color=\"#417FB8\"><a href=\"http://www.app-site.example\">www.app-site.example</a></color></font>"));
        websiteView.setMovementMethod(LinkMovementMethod.getInstance());
        weiboView = (TextView) findViewById(R.id.tv_content_weibo);
        weiboView.setText(Html
                .fromHtml("<font color=\"#417FB8\"><a href=\"http://weibo.com/u/0000000000\">\u793A\u4F8B\u5E94\u7528</a></color></font>"));
        weiboView.setMovementMethod(LinkMovementMethod.getInstance());
        trafficView = (TextView) findViewById(R.id.tv_content_traffic);
        // 8 = Paint.UNDERLINE_TEXT_FLAG
        trafficView.getPaint().setFlags(8);
        trafficView.setOnClickListener(new WeChatQrListener(this));
        versionView = (TextView) findViewById(R.id.tv_title_version);
    }

    private void showVersion() {
        // findViewById returns null when the layout has no such id, and in that case the version
        // text is skipped.
        if (versionView != null)
            versionView.setText((new StringBuilder("ver ")).append(
                    getVersionName(this)).append(" beta\u6D4B\u8BD5\u7248")
                    .toString());
    }

    /**
     * Returns this app's versionName, or "" when the name is null or empty or the lookup throws;
     * the exception is logged, not rethrown. Example: a versionName of 2.1 makes showVersion print
     * "ver 2.1" followed by the fixed suffix.
     */
    public String getVersionName(Context context) {
        String version = "";
        try {
            String name = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            if (name != null && name.length() > 0)
                version = name;
        } catch (Exception exception) {
            Logger.logException("VersionInfo", exception);
        }
        return version;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and super.onKeyDown still runs for every key, back
        // included.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            finishWithAnimation();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
