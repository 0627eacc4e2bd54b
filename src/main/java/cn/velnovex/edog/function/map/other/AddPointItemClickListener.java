package cn.velnovex.edog.function.map.other;

import android.view.View;
import android.widget.AdapterView;

import cn.velnovex.edog.model.CardItem;
import cn.velnovex.edog.model.PoiSuggestion;

/**
 * 列表数据监听
 */
class AddPointItemClickListener implements AdapterView.OnItemClickListener {


    final AddPointActivity activity;

    AddPointItemClickListener(AddPointActivity addPointActivity) {
        activity = addPointActivity;
    }

    /**
     * When any suggestions exist, position indexes them; otherwise it indexes historyItems. The
     * list shown must match this.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.suggestions.size() > 0) {
            PoiSuggestion suggestion = activity.suggestions.get(position);
            // A blank name that is not null falls back to the address. A null name is passed on as is.
            if (null != suggestion.name && suggestion.name.trim().length() < 1) {
                activity.search(suggestion.address, false);
            } else {
                activity.search(suggestion.name, false);
            }

        } else {
            // 最近搜索
            CardItem item = activity.historyItems.get(position);
            String keyword = item.getKeyword();
            activity.search(keyword, false);
        }

    }
}
