/*
 * Handles the search box's editor action by hiding the soft keyboard and searching for the trimmed
 * text of the box.
 */
package cn.velnovex.edog.function.map.other;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class AddPointEditorActionListener implements TextView.OnEditorActionListener {
    final AddPointActivity activity;

    AddPointEditorActionListener(AddPointActivity addPointActivity) {
        activity = addPointActivity;
    }

    @SuppressWarnings("static-access")
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 无按键事件或非按下事件时，隐藏键盘并搜索
        if (event == null || event.getAction() != event.ACTION_DOWN) {
            // A hardware Enter key sends a down event and then an up event; the down event is
            // skipped, so one press runs one search.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
            String search = v.getText().toString().trim();
            activity.search(search, false);
        }
        // Returning true consumes every action, including the skipped ACTION_DOWN, so the default
        // editor handling never runs.
        return true;
    }

}
