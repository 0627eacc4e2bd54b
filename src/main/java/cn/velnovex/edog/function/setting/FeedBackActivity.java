/*
 * Builds the feedback screen, where all the contact entries and the buttons share one
 * FeedBackOptionListener. onCreate reads the boolean extra prompt_dialog before initViews runs,
 * because initViews uses it. When that extra is missing or false, the next and never buttons are
 * hidden. The hidden buttons still get the listener. The back key finishes with animation and then
 * falls to the default handling.
 */
package cn.velnovex.edog.function.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edoglite.R;

public class FeedBackActivity extends BaseActivity {

    private TextView phoneView;
    private TextView webView;
    private TextView qqView;
    private TextView weiboView;
    private TextView weixinView;
    private TextView emailView;
    private LinearLayout paizhuanLayout;
    private Button nextButton;
    private Button neverButton;
    private boolean promptDialog;

    /**
     * Only sets defaults. The views are looked up later in initViews, once the layout has been
     * set.
     */
    public FeedBackActivity() {
        phoneView = null;
        webView = null;
        qqView = null;
        weiboView = null;
        weixinView = null;
        emailView = null;
        paizhuanLayout = null;
        nextButton = null;
        neverButton = null;
        promptDialog = false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Must be read before initViews, which decides from it whether to hide the two buttons. A
        // missing extra counts as false.
        promptDialog = intent.getBooleanExtra("prompt_dialog", false);
        setContentLayoutId(R.layout.activity_feedback);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        showLeftButton();
        setLeftButtonRes(R.string.string_back);
        setTitleText("\u6709\u5956\u53CD\u9988");
        setLeftClickListener(new FeedBackBackListener(this));
    }

    private void initViews() {
        // This one listener instance is registered on all nine clickable views below: six text
        // entries, two buttons and one layout.
        FeedBackOptionListener optionListener = new FeedBackOptionListener(
                this);
        phoneView = (TextView) findViewById(R.id.more_phone);
        phoneView.setOnClickListener(optionListener);
        webView = (TextView) findViewById(R.id.more_web);
        webView.setOnClickListener(optionListener);
        qqView = (TextView) findViewById(R.id.more_qq);
        qqView.setOnClickListener(optionListener);
        weiboView = (TextView) findViewById(R.id.more_weibo);
        weiboView.setOnClickListener(optionListener);
        weixinView = (TextView) findViewById(R.id.more_weixin);
        weixinView.setOnClickListener(optionListener);
        emailView = (TextView) findViewById(R.id.more_email);
        emailView.setOnClickListener(optionListener);
        nextButton = (Button) findViewById(R.id.more_next);
        neverButton = (Button) findViewById(R.id.more_never);
        paizhuanLayout = (LinearLayout) findViewById(R.id.more_paizhuan);
        if (!promptDialog) {
            // 8 is View.GONE, so the hidden buttons also give up their space in the layout.
            neverButton.setVisibility(8);
            nextButton.setVisibility(8);
        }
        nextButton.setOnClickListener(optionListener);
        neverButton.setOnClickListener(optionListener);
        paizhuanLayout.setOnClickListener(optionListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            finishWithAnimation();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
