/*
 * Maps a chosen option index for the violation screen: 0 calls ImageUtils.captureScreenshot, 1
 * calls ImageUtils.pickImage, and any other index is ignored.
 */
package cn.velnovex.edog.function.map.other;

import cn.velnovex.edog.utils.ImageUtils;
import cn.velnovex.edog.utils.SelectionCallback;

/**
 * 图片选择类型
 */
class ViolationOptionListener implements SelectionCallback {

    final ViolationActivity activity;

    ViolationOptionListener(ViolationActivity violationActivity) {
        activity = violationActivity;
    }

    @Override
    public void onSelect(int index) {
        switch (index) {
            case 0:
                ImageUtils.captureScreenshot(activity);
                break;

            case 1:
                ImageUtils.pickImage(activity);
                break;
        }
    }
}
