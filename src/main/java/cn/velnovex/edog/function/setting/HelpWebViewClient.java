/*
 * Keeps link navigation inside the help screen's WebView. Each URL is loaded into the same view,
 * and returning true tells the WebView the load is already handled.
 */
package cn.velnovex.edog.function.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
    final HelpActivity activity;

    HelpWebViewClient(HelpActivity activity) {
        this.activity = activity;
    }

    // 让WebView加载网址的时候,不打开默认浏览器
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
