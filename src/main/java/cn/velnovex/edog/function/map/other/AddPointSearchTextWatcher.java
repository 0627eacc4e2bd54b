/*
 * Drives the list under the search box. Any change that leaves at least one character, even only
 * spaces, requests suggestions for the untrimmed text. A change that empties the box shows the
 * search history instead.
 */
package cn.velnovex.edog.function.map.other;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框输入自动提示
 */
class AddPointSearchTextWatcher implements TextWatcher {

    final AddPointActivity activity;

    AddPointSearchTextWatcher(AddPointActivity addPointActivity) {
        activity = addPointActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0)
            activity.fetchSuggestions(s.toString());
        else
            activity.showHistory();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
