/*
 * Shows eight toggles, one for each camera type index from 0 to 7, and keeps each toggle in step
 * with AppSettings. onCreate must call initToggles before restoreToggleStates, because the restore
 * writes into the fields that initToggles fills. The listeners are attached before the restore, so
 * any setChecked that changes a toggle's state fires onCheckedChanged. That call stores the value
 * just read back into AppSettings. After that, each user flip is written straight to the setting
 * with the same index.
 */
package cn.velnovex.edog.function.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edoglite.R;

public class NoticeTypeActivity extends BaseActivity implements View.OnClickListener,
        android.widget.CompoundButton.OnCheckedChangeListener {

    /**
     * The toggles map to camera type indexes in the order they are declared: overSpeedToggle is 0,
     * and so on up to constructionToggle at 7. restoreToggleStates and onCheckedChanged both
     * depend on this mapping, so changing it in one place without the other mixes up the types.
     */
    private ToggleButton overSpeedToggle;
    private ToggleButton redLightToggle;
    private ToggleButton otherToggle;
    private ToggleButton velocimetryToggle;
    private ToggleButton accidentProneToggle;
    private ToggleButton drunkDrivingToggle;
    private ToggleButton congestionToggle;
    private ToggleButton constructionToggle;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayoutId(R.layout.fragment_notice_type);
        initTitleBar();
        initToggles();
        restoreToggleStates();
    }

    private void initTitleBar() {
        showLeftButton();
        setLeftButtonRes(R.string.string_back);
        setTitleText("\u63D0\u793A\u7C7B\u578B");
        setLeftClickListener(new NoticeTypeBackListener(this));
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
     * Copies each stored flag onto its toggle. The index passed here must match the one
     * onCheckedChanged uses for the same toggle; for example, tb_velocimetry uses 3 in both
     * places.
     */
    private void restoreToggleStates() {
        if (AppSettings.getInstance().isCameraTypeEnabled(0))
            overSpeedToggle.setChecked(true);
        else
            overSpeedToggle.setChecked(false);

        if (AppSettings.getInstance().isCameraTypeEnabled(1))
            redLightToggle.setChecked(true);
        else
            redLightToggle.setChecked(false);

        if (AppSettings.getInstance().isCameraTypeEnabled(2))
            otherToggle.setChecked(true);
        else
            otherToggle.setChecked(false);

        if (AppSettings.getInstance().isCameraTypeEnabled(3))
            velocimetryToggle.setChecked(true);
        else
            velocimetryToggle.setChecked(false);

        if (AppSettings.getInstance().isCameraTypeEnabled(4))
            accidentProneToggle.setChecked(true);
        else
            accidentProneToggle.setChecked(false);

        if (AppSettings.getInstance().isCameraTypeEnabled(5))
            drunkDrivingToggle.setChecked(true);
        else
            drunkDrivingToggle.setChecked(false);

        if (AppSettings.getInstance().isCameraTypeEnabled(6))
            congestionToggle.setChecked(true);
        else
            congestionToggle.setChecked(false);

        if (AppSettings.getInstance().isCameraTypeEnabled(7))
            constructionToggle.setChecked(true);
        else
            constructionToggle.setChecked(false);
    }

    /**
     * Looks up all eight toggles before registering this activity on any of them. If an id were
     * missing from the layout, its field would stay null and the first setOnCheckedChangeListener
     * call on it would throw.
     */
    private void initToggles() {
        overSpeedToggle = (ToggleButton) findViewById(R.id.tb_over_speed);
        redLightToggle = (ToggleButton) findViewById(R.id.tb_red_light);
        otherToggle = (ToggleButton) findViewById(R.id.tb_other);
        velocimetryToggle = (ToggleButton) findViewById(R.id.tb_velocimetry);
        accidentProneToggle = (ToggleButton) findViewById(R.id.tb_accident_prone);
        drunkDrivingToggle = (ToggleButton) findViewById(R.id.tb_drunk_driving);
        congestionToggle = (ToggleButton) findViewById(R.id.tb_congestion);
        constructionToggle = (ToggleButton) findViewById(R.id.tb_construction);
        overSpeedToggle.setOnCheckedChangeListener(this);
        redLightToggle.setOnCheckedChangeListener(this);
        otherToggle.setOnCheckedChangeListener(this);
        velocimetryToggle.setOnCheckedChangeListener(this);
        accidentProneToggle.setOnCheckedChangeListener(this);
        drunkDrivingToggle.setOnCheckedChangeListener(this);
        congestionToggle.setOnCheckedChangeListener(this);
        constructionToggle.setOnCheckedChangeListener(this);
    }

    /**
     * Each case writes isChecked to the index paired with that toggle. For example, turning
     * tb_red_light off calls setCameraType(1, false).
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is the new checked state. Ids not listed fall to default and are ignored.
        switch (buttonView.getId()) {
        default:
            break;

        case R.id.tb_over_speed:
            AppSettings.getInstance().setCameraType(0, isChecked);
            break;

        case R.id.tb_red_light:
            AppSettings.getInstance().setCameraType(1, isChecked);
            break;

        case R.id.tb_other:
            AppSettings.getInstance().setCameraType(2, isChecked);
            break;

        case R.id.tb_velocimetry:
            AppSettings.getInstance().setCameraType(3, isChecked);
            break;

        case R.id.tb_accident_prone:
            AppSettings.getInstance().setCameraType(4, isChecked);
            break;

        case R.id.tb_drunk_driving:
            AppSettings.getInstance().setCameraType(5, isChecked);
            break;

        case R.id.tb_congestion:
            AppSettings.getInstance().setCameraType(6, isChecked);
            break;

        case R.id.tb_construction:
            AppSettings.getInstance().setCameraType(7, isChecked);
            break;
        }
    }

    @Override
    public void onClick(View view) {
    }
}
