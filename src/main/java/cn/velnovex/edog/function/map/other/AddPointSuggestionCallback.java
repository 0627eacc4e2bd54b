/*
 * Rebuilds the activity's shared suggestions list from a comma-separated reply and then asks the
 * activity to show it; failures are passed to the superclass only.
 */
package cn.velnovex.edog.function.map.other;

import cn.velnovex.edog.model.PoiSuggestion;
import cn.velnovex.edog.network.http.JsonResponseHandler;

/**
 * 自动输入提示回调
 */
class AddPointSuggestionCallback extends JsonResponseHandler {


    final AddPointActivity activity;

    AddPointSuggestionCallback(AddPointActivity addPointActivity) {
        activity = addPointActivity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // Clearing first means a null or empty reply leaves the list empty, so no stale entries
        // are shown.
        activity.suggestions.clear();
        if (null != content && !"".equals(content)) {
            // split drops trailing empty strings, so "a,b," gives two suggestions, while "a,,b"
            // gives three, the middle one empty.
            for (String keyword : content.split(",")) {
                activity.suggestions.add(new PoiSuggestion(keyword));
            }
        }
        activity.showSuggestions();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
