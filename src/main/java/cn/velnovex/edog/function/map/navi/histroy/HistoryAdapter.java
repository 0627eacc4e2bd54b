/*
 * List adapter that turns CountedPoi entries into rows with a title, an address and a marker
 * image. It keeps a private copy of the list passed to setItems, uses the row position as the item
 * id, and reuses row views through a HistoryViewHolder stored as each view's tag.
 */
package cn.velnovex.edog.function.map.navi.histroy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnovex.edog.model.CountedPoi;
import cn.velnovex.edoglite.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
   private final LayoutInflater inflater;
   private ArrayList<CountedPoi> items = null;
   private boolean markersVisible = true;

   public HistoryAdapter(Context context) {
      this.inflater = LayoutInflater.from(context);
      this.items = new ArrayList<>();
   }

   public void setItems(List<CountedPoi> list) {
      // Because the list is copied, later changes to the caller's list show only after another
      // setItems call.
      this.items = new ArrayList<>(list);
      this.notifyDataSetChanged();
   }

   public int getCount() {
      return this.items.size();
   }

   public void hideMarkers() {
      this.markersVisible = false;
   }

   public Object getItem(int position) {
      return this.items.get(position);
   }

   public long getItemId(int position) {
      // DestHistoryActivity relies on this id being the position when it maps context-menu clicks.
      return (long)position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      HistoryViewHolder holder;
      if(convertView == null) {
         convertView = this.inflater.inflate(R.layout.list_row_poi_item, null);
         holder = new HistoryViewHolder(this);
         holder.titleView = (TextView)convertView.findViewById(R.id.txt_poi_title);
         holder.addressView = (TextView)convertView.findViewById(R.id.txt_poi_address);
         holder.markerView = (ImageView)convertView.findViewById(R.id.img_marker);
         convertView.setTag(holder);
      } else {
         holder = (HistoryViewHolder)convertView.getTag();
      }

      CountedPoi item = this.items.get(position);
      holder.titleView.setText(item.getPoi().c());
      holder.addressView.setText(item.getPoi().d());
      // The address shows only when its trimmed text has more than one character: "AB" shows,
      // while " A " and null are hidden.
      if(item.getPoi().d() != null && item.getPoi().d().trim().length() > 1) {
         holder.addressView.setVisibility(View.VISIBLE);
      } else {
         holder.addressView.setVisibility(View.GONE);
      }

      // Positions 0 to 9 get the a(0) drawable; later rows clear the image so a reused view keeps
      // no old marker.
      if(position < 10) {
         Drawable marker = item.getPoi().a(0);
         holder.markerView.setImageDrawable(marker);
      } else {
         holder.markerView.setImageDrawable(null);
      }

      // Once hidden, markers stay GONE on every row, since markersVisible never returns to true.
      if(!this.markersVisible) {
         holder.markerView.setVisibility(View.GONE);
      }

      return convertView;
   }
}
