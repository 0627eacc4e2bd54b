/*
 * Lets the user pick the distance for speed-measuring cameras: automatic, 300, 500, 800 or 1000.
 * The choice is stored in the public field AppSettings.overspeedLimit, where 0 stands for
 * automatic. onCreate marks the stored value. Each row click assigns the field first and then
 * redraws the marks, with no save call here. The back key finishes with animation and then falls
 * to the default handling.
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

public class OverSpeedDistanceActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Rows and icons pair by suffix, such as distance1000Layout with icon1000. autoLayout and
     * autoIcon stand for 0.
     */
    private RelativeLayout autoLayout;
    private RelativeLayout distance300Layout;
    private RelativeLayout distance500Layout;
    private RelativeLayout distance800Layout;
    private RelativeLayout distance1000Layout;
    private ImageView autoIcon;
    private ImageView icon300;
    private ImageView icon500;
    private ImageView icon800;
    private ImageView icon1000;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayoutId(R.layout.fragment_over_speed_distance);
        initTitleBar();
        initViews();
        // Any stored value that matches no row appears as automatic, because showSelected falls to
        // its default case.
        showSelected(AppSettings.getInstance().overspeedLimit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and super.onKeyDown still runs afterwards for every
        // key.
        switch (keyCode) {
        default:
            break;

        case KeyEvent.KEYCODE_BACK:
            finishWithAnimation();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initTitleBar() {
        showLeftButton();
        setLeftButtonRes(R.string.string_back);
        setTitleText("\u6D4B\u901F\u6444\u50CF\u5934\u63D0\u793A\u8DDD\u79BB");
        setLeftClickListener(new OverSpeedDistanceClickListener(this));
    }

    private void initViews() {
        autoLayout = (RelativeLayout) findViewById(R.id.layout_distance_auto);
        distance300Layout = (RelativeLayout) findViewById(R.id.layout_distance_300);
        distance500Layout = (RelativeLayout) findViewById(R.id.layout_distance_500);
        distance800Layout = (RelativeLayout) findViewById(R.id.layout_distance_800);
        distance1000Layout = (RelativeLayout) findViewById(R.id.layout_distance_1000);
        autoLayout.setOnClickListener(this);
        distance300Layout.setOnClickListener(this);
        distance500Layout.setOnClickListener(this);
        distance800Layout.setOnClickListener(this);
        distance1000Layout.setOnClickListener(this);
        autoIcon = (ImageView) findViewById(R.id.iv_distance_auto);
        icon300 = (ImageView) findViewById(R.id.iv_distance_300);
        icon500 = (ImageView) findViewById(R.id.iv_distance_500);
        icon800 = (ImageView) findViewById(R.id.iv_distance_800);
        icon1000 = (ImageView) findViewById(R.id.iv_distance_1000);
    }

    @Override
    public void onClick(View view) {
        // Each case sets overspeedLimit and then redraws with the same number. An id that is not
        // listed changes neither.
        switch (view.getId()) {
        case R.id.layout_distance_auto:
            AppSettings.getInstance().overspeedLimit = 0;
            showSelected(0);
            break;

        case R.id.layout_distance_300:
            AppSettings.getInstance().overspeedLimit = 300;
            showSelected(300);
            break;

        case R.id.layout_distance_500:
            AppSettings.getInstance().overspeedLimit = 500;
            showSelected(500);
            break;

        case R.id.layout_distance_800:
            AppSettings.getInstance().overspeedLimit = 800;
            showSelected(800);
            break;

        case R.id.layout_distance_1000:
            AppSettings.getInstance().overspeedLimit = 1000;
            showSelected(1000);
            break;
        }
    }

    /**
     * Clears all five marks, then shows exactly one. Only 300, 500, 800 and 1000 have their own
     * mark; any other value, such as 0 or a stored 200, shows the automatic mark.
     */
    private void showSelected(int distance) {
        autoIcon.setVisibility(View.INVISIBLE);
        icon300.setVisibility(View.INVISIBLE);
        icon500.setVisibility(View.INVISIBLE);
        icon800.setVisibility(View.INVISIBLE);
        icon1000.setVisibility(View.INVISIBLE);
        switch (distance) {
        case 300:
            icon300.setVisibility(View.VISIBLE);
            break;

        case 500:
            icon500.setVisibility(View.VISIBLE);
            break;

        case 800:
            icon800.setVisibility(View.VISIBLE);
            break;

        case 1000:
            icon1000.setVisibility(View.VISIBLE);
            break;

        default:
            autoIcon.setVisibility(View.VISIBLE);
            break;
        }
    }
}
