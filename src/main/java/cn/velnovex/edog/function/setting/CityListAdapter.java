/*
 * Turns a list of CityInfo entries into rows that show each city's name and its offline-map status
 * from OfflineMapManager. In edit mode, a row also shows the city's size and a delete icon in
 * place of the download icon. The section array comes from GeoCoder at construction and on each
 * setCities call. Both section lookups match a city's index key against that array through
 * HangulMatcher.matchesChosung. Status and size are fetched from the manager each time a row is
 * drawn, so notifyDataSetChanged is enough to show new progress.
 */
package cn.velnovex.edog.function.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.velnovex.edog.model.CityInfo;
import cn.velnovex.edog.model.GeoCoder;
import cn.velnovex.edog.utils.HangulMatcher;
import cn.velnovex.edoglite.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class CityListAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Held by reference, so getCount and getItem read whatever list was last passed in.
     */
    private ArrayList<CityInfo> cities = null;

    private final LayoutInflater inflater;
    /**
     * Section labels from GeoCoder; the lookups below treat index 0 as the bucket for keys that
     * begin with a digit.
     */
    private Object[] sections = null;

    /**
     * Once set by enableEditMode it stays on; nothing here turns it back off.
     */
    private boolean editMode = false;

    public CityListAdapter(Context context, ArrayList<CityInfo> cities) {
        inflater = LayoutInflater.from(context);
        this.cities = cities;
        sections = GeoCoder.getInstance().getSections();
    }

    /**
     * Replaces the city list, reloads the section index and refreshes the
     * list.
     * 
     * @param cities
     */
    public void setCities(ArrayList<CityInfo> cities) {
        this.cities = cities;
        sections = GeoCoder.getInstance().getSections();
        notifyDataSetChanged();
    }

    /**
     * Swaps the list and redraws, but keeps the current section array, unlike setCities.
     */
    public void updateCityData(ArrayList<CityInfo> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }
    
    /**
     * Does not redraw by itself, so call it before the list is shown or follow it with
     * notifyDataSetChanged.
     */
    public void enableEditMode() {
        editMode = true;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int pos) {
        return cities.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        CityViewHolder holder = null;
        // A new row is inflated and its child views are cached in a CityViewHolder tag. A recycled
        // row reuses that holder, so the findViewById lookups run once per row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_select_city, null);
            holder = new CityViewHolder(CityListAdapter.this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_city_name);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_download_state);
            holder.sizeView = (TextView) convertView.findViewById(R.id.tv_download_size);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_download);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        final CityInfo city = cities.get(pos);
        holder.nameView.setText(city.getName());

        // A null status means the manager has no record for this city, so the state label is
        // hidden.
        JSONObject status = OfflineMapManager.getInstance().getCityStatus(city.getId());
        if(status == null){
            holder.stateView.setVisibility(View.GONE);
        }else {
            // A status object without a status key reads as 2 and shows as waiting to download.
            int state = status.optInt("status", 2);
            // Code 0 shows downloading, 4 downloaded, 2 waiting, 1 installing, 3 paused and 5
            // stopped; any other code sets no text. In edit mode, code 0 also adds the manager's
            // complete count, which is the same for every row.
            if(state == 0){
                if(editMode){
                    int completeCount = OfflineMapManager.getInstance().getCompleteCount();
                    holder.stateView.setText("正在下载(" + completeCount + "%)");
                }else{
                    holder.stateView.setText("正在下载");
                }
            }else if(state == 4){
                holder.stateView.setText("已下载");
            }else if(state == 2){
                holder.stateView.setText("等待下载");
            }else if(state == 1){
                holder.stateView.setText("正在安装");
            }else if(state == 3){
                holder.stateView.setText("已暂停");
            }else if(state == 5){
                holder.stateView.setText("已停止");
            }
            holder.stateView.setVisibility(View.VISIBLE);
        }
        
        if(!editMode){
            // INVISIBLE keeps the size view's space in the row, unlike the GONE used for the state
            // label.
            holder.sizeView.setVisibility(View.INVISIBLE);
        }else{
            int citySize = OfflineMapManager.getInstance().getCitySize(city.getId());
            // The first division is integer, so bytes below a whole KB drop out. For example,
            // 5,767,680 bytes becomes 5632, then 5632 / 1024f gives 5.5, shown as 5.50M.
            holder.sizeView.setText(String.format("%.2fM", citySize / 1024 / 1024f));
            holder.sizeView.setVisibility(View.VISIBLE);
        }
        
        if(!editMode){
            holder.iconView.setImageResource(R.drawable.ic_download);
        }else{
            holder.iconView.setImageResource(R.drawable.ic_delete);
        }
        
        
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // Walks from the requested section down towards 0 and returns the first row whose key
        // matches section i, so an empty section jumps to the nearest earlier section that has
        // cities. For example, if section 3 has none and section 2 first matches row 5, the result
        // is 5. If nothing matches all the way down to 0, the result is 0. The work grows with
        // sections times rows.
        for (int i = section; i >= 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                if (i == 0) {
                    // section 0 collects every entry that starts with a digit
                    for (int k = 0; k <= 9; k++) {
                        if (HangulMatcher.matchesChosung(
                                String.valueOf(cities.get(j).getIndexKey()),
                                String.valueOf(k)))
                            return j;
                    }
                } else {
                    if (HangulMatcher.matchesChosung(String.valueOf(cities
                            .get(j).getIndexKey()), String.valueOf(sections[i])))
                        return j;
                }
            }
        }
        return 0;
    }

    /**
     * The section whose letter matches the city's index key; section 0 for any other key.
     */
    @Override
    public int getSectionForPosition(int position) {
        // Scans from the last label down to 1, so a key that matches more than one label gets the
        // highest index.
        for (int i = sections.length - 1; i > 0; i--) {
            if (HangulMatcher.matchesChosung(String.valueOf(cities.get(position)
                    .getIndexKey()), String.valueOf(sections[i])))
                return i;
        }
        return 0;
    }
}
