/*
 * Lets the user pick one of two notice levels, 0 or 1, which are stored through AppSettings.
 * onCreate reads the saved level and marks it with showSelected. Each row click writes the new
 * level first and then updates the marks, so the screen matches the stored value. The back key
 * finishes with animation and then falls to the default handling.
 */
package cn.velnovex.edog.function.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edoglite.R;

public class NoticeLevelActivity extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout allLayout;
    private RelativeLayout authLayout;

    private ImageView allIcon;
    private ImageView authIcon;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayoutId(R.layout.fragment_notice_level);
        initTitleBar();
        initViews();
        showSelected(AppSettings.getInstance().getNoticeLevel());
    }

    private void initTitleBar() {
        showLeftButton();
        setLeftButtonRes(R.string.string_back);
        setTitleText("\u63D0\u793A\u7EA7\u522B");
        setLeftClickListener(new NoticeLevelBackListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        default:
            break;

        case KeyEvent.KEYCODE_BACK:
            finishWithAnimation();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        allLayout = (RelativeLayout) findViewById(R.id.layout_all);
        authLayout = (RelativeLayout) findViewById(R.id.layout_auth);
        allLayout.setOnClickListener(this);
        authLayout.setOnClickListener(this);
        allIcon = (ImageView) findViewById(R.id.iv_all);
        authIcon = (ImageView) findViewById(R.id.iv_auth);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two rows do nothing. The setting is written before the icons change.
        switch (view.getId()) {
        case R.id.layout_all:
            AppSettings.getInstance().setNoticeLevel(0);
            showSelected(0);
            break;

        case R.id.layout_auth:
            AppSettings.getInstance().setNoticeLevel(1);
            showSelected(1);
            break;
        }

    }

    /**
     * Hides both marks, then shows the one for the given level. A level other than 0 or 1 leaves
     * both hidden; for example, a stored 2 shows no mark.
     */
    private void showSelected(int level) {
        allIcon.setVisibility(View.INVISIBLE);
        authIcon.setVisibility(View.INVISIBLE);
        switch (level) {
        case 0:
            allIcon.setVisibility(View.VISIBLE);
            break;

        case 1:
            authIcon.setVisibility(View.VISIBLE);
            break;
        }
    }
}
