/*
 * Shows help pages in a WebView. The address is the HelpAddress preference, or a default host,
 * with /help.htm appended. The back key first steps back through the WebView history. Only when no
 * history is left does it finish the screen and pass the key to the default handling.
 */
package cn.velnovex.edog.function.setting;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebView;

import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edoglite.R;

public class HelpActivity extends BaseActivity {

    private WebView helpWebView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayoutId(R.layout.help);
        initTitleBar();
        initViews();
        // Loads only after initViews, so the WebView and its client already exist. The preference
        // HelpAddress names the help site.
        helpWebView.loadUrl(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("HelpAddress", "http://www.help-site.example") + "/help.htm");
    }

    private void initTitleBar() {
        showLeftButton();
        setLeftButtonRes(R.string.string_back);
        setTitleText("\u5E2E\u52A9");
        setLeftClickListener(new HelpBackListener(this));
    }

    private void initViews() {
        helpWebView = (WebView) findViewById(R.id.webView_help);
        helpWebView.setWebViewClient(new HelpWebViewClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // True when the WebView used the back key itself. Otherwise it holds whatever the default
        // handling returns.
        boolean handled;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (helpWebView.canGoBack()) {
                helpWebView.goBack();
                handled = true;
                break;
            }
            finishWithAnimation();
            // fall through to the default handling
        default:
            handled = super.onKeyDown(keyCode, event);
            break;
        }
        return handled;
    }
}
