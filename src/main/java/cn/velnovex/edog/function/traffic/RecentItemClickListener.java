package cn.velnovex.edog.function.traffic;

import android.view.View;
import android.widget.AdapterView;

import cn.velnovex.edog.model.RecentItem;

import com.autonavi.cvc.lib.tts.TTS;

class RecentItemClickListener implements AdapterView.OnItemClickListener {
    final RecentBroadcastFragment f;

    RecentItemClickListener(RecentBroadcastFragment paramRecentTrafficFragment) {
        this.f = paramRecentTrafficFragment;
    }

    /**
     * Reads the fragment's list by position, not the adapter's copy, and speaks only the item's
     * title.
     */
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    	RecentItem item = (RecentItem) f.items.get(paramInt);
    	TTS.TTSPlay(item.getTitle());
    }
}
