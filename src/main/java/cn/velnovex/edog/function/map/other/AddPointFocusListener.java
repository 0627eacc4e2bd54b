package cn.velnovex.edog.function.map.other;

import android.view.View;

/**
 * 焦点变化的事件监听
 */
class AddPointFocusListener implements View.OnFocusChangeListener {

    final AddPointActivity activity;

    AddPointFocusListener(AddPointActivity addPointActivity) {
        activity = addPointActivity;
    }

    /**
     * The suggestion list is visible only while this view has focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.suggestList.setVisibility(View.VISIBLE);
        } else {
            activity.suggestList.setVisibility(View.GONE);
        }
    }
}
