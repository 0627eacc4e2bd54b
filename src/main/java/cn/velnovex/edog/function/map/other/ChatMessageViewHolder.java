/*
 * Holds the three text views of one chat row, filled in by ChatMessageAdapter.getView, and the
 * adapter that created it.
 */
package cn.velnovex.edog.function.map.other;

import android.widget.TextView;

class ChatMessageViewHolder {

    TextView nameView;
    TextView messageView;
    TextView timeView;

    final ChatMessageAdapter adapter;

    ChatMessageViewHolder(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
