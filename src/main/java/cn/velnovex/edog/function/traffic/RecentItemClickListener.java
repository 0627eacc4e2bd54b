/*
 * Passes the title of a tapped recent item to TTS; the position indexes the fragment's items list,
 * which is the list the adapter copied in onCreateView.
 */
package cn.velnovex.edog.function.traffic;

import android.view.View;
import android.widget.AdapterView;

import cn.velnovex.edog.model.RecentItem;

import com.autonavi.cvc.lib.tts.TTS;

class RecentItemClickListener implements AdapterView.OnItemClickListener {
    final RecentBroadcastFragment fragment;

    RecentItemClickListener(RecentBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	RecentItem item = fragment.items.get(position);
    	TTS.TTSPlay(item.getTitle());
    }
}
