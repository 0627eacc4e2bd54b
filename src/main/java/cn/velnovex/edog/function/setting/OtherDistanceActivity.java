/*
 * Lets the user pick the distance for other cameras: automatic, 200, 300, 500 or 800. The choice
 * is stored in the public field AppSettings.otherSpeedLimit, where 0 stands for automatic.
 * onCreate marks the stored value. Each row click assigns the field first and then redraws the
 * marks, with no separate save call here. The back key finishes with animation and then falls to
 * the default handling.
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

public class OtherDistanceActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Rows and icons pair by suffix, such as distance200Layout with icon200. autoLayout and
     * autoIcon stand for the value 0.
     */
    private RelativeLayout autoLayout;
    private RelativeLayout distance300Layout;
    private RelativeLayout distance500Layout;
    private RelativeLayout distance800Layout;
    private RelativeLayout distance200Layout;
    private ImageView autoIcon;
    private ImageView icon300;
    private ImageView icon500;
    private ImageView icon800;
    private ImageView icon200;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayoutId(R.layout.fragment_other_distance);
        initTitleBar();
        initViews();
        // The screen starts from the stored value. A value that no row offers is shown as
        // automatic by showSelected.
        showSelected(AppSettings.getInstance().otherSpeedLimit);
    }

    private void initTitleBar() {
        showLeftButton();
        setLeftButtonRes(R.string.string_back);
        setTitleText("\u5176\u4ED6\u6444\u50CF\u5934\u63D0\u793A\u8DDD\u79BB");
        setLeftClickListener(new OtherDistanceClickListener(this));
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

    /**
     * All five rows share this activity as their listener, and onClick tells them apart by view
     * id.
     */
    private void initViews() {
        autoLayout = (RelativeLayout) findViewById(R.id.layout_distance_auto);
        distance300Layout = (RelativeLayout) findViewById(R.id.layout_distance_300);
        distance500Layout = (RelativeLayout) findViewById(R.id.layout_distance_500);
        distance800Layout = (RelativeLayout) findViewById(R.id.layout_distance_800);
        distance200Layout = (RelativeLayout) findViewById(R.id.layout_distance_200);
        autoLayout.setOnClickListener(this);
        distance300Layout.setOnClickListener(this);
        distance500Layout.setOnClickListener(this);
        distance800Layout.setOnClickListener(this);
        distance200Layout.setOnClickListener(this);
        autoIcon = (ImageView) findViewById(R.id.iv_distance_auto);
        icon300 = (ImageView) findViewById(R.id.iv_distance_300);
        icon500 = (ImageView) findViewById(R.id.iv_distance_500);
        icon800 = (ImageView) findViewById(R.id.iv_distance_800);
        icon200 = (ImageView) findViewById(R.id.iv_distance_200);
    }

    @Override
    public void onClick(View view) {
        // Each case assigns the field before redrawing. An id that is not listed matches no case
        // and changes nothing.
        switch (view.getId()) {
        case R.id.layout_distance_auto:
            AppSettings.getInstance().otherSpeedLimit = 0;
            showSelected(0);
            break;

        case R.id.layout_distance_200:
            AppSettings.getInstance().otherSpeedLimit = 200;
            showSelected(200);
            break;

        case R.id.layout_distance_300:
            AppSettings.getInstance().otherSpeedLimit = 300;
            showSelected(300);
            break;

        case R.id.layout_distance_500:
            AppSettings.getInstance().otherSpeedLimit = 500;
            showSelected(500);
            break;

        case R.id.layout_distance_800:
            AppSettings.getInstance().otherSpeedLimit = 800;
            showSelected(800);
            break;
        }
    }

    /**
     * Hides all five marks, then shows exactly one. Any value other than 200, 300, 500 or 800
     * lands in default and shows the automatic mark. For example, a stored 400 and a stored 0 both
     * display as automatic.
     */
    private void showSelected(int distance) {
        autoIcon.setVisibility(View.INVISIBLE);
        icon300.setVisibility(View.INVISIBLE);
        icon500.setVisibility(View.INVISIBLE);
        icon800.setVisibility(View.INVISIBLE);
        icon200.setVisibility(View.INVISIBLE);
        switch (distance) {
        case 200:
            icon200.setVisibility(View.VISIBLE);
            break;

        case 300:
            icon300.setVisibility(View.VISIBLE);
            break;

        case 500:
            icon500.setVisibility(View.VISIBLE);
            break;

        case 800:
            icon800.setVisibility(View.VISIBLE);
            break;

        default:
            autoIcon.setVisibility(View.VISIBLE);
            break;
        }
    }
}
