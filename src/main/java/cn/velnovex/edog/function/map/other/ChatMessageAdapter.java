/*
 * Backs a list view of chat messages, with each row showing the user name, message and time of one
 * ChatMessage. setItems replaces the whole list and tells the view to refresh. Rows are recycled,
 * and each keeps its ChatMessageViewHolder in the row view's tag.
 */
package cn.velnovex.edog.function.map.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnovex.edog.model.ChatMessage;
import cn.velnovex.edoglite.R;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private ArrayList<ChatMessage> items = null;

    public ChatMessageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public void setItems(List<ChatMessage> list) {
        // Copying means later changes to the caller's list do not reach the adapter until setItems
        // runs again; a null list throws NullPointerException.
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change meaning after each setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessageViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout root's layout params are not applied.
            convertView = inflater.inflate(R.layout.list_item_chat, null);
            holder = new ChatMessageViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.messageView = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so findViewById runs only once for each
            // row view.
            holder = (ChatMessageViewHolder) convertView.getTag();
        }
        ChatMessage item = items.get(position);
        holder.nameView.setText(item.getUserName());
        holder.messageView.setText(item.getMessage());
        holder.timeView.setText(item.getTime());
        return convertView;
    }

}
