/*
 * Lists the activity's records, one CarLifeItemView per row. Each call reads the activity's
 * records list directly, so count and items follow that list's current contents.
 */
package cn.velnovex.edog.function.carlife;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class NewCarLifeOtherDetailAdapter extends BaseAdapter {
    /**
     * Holds the row last returned by getView. It is reassigned on every call, so it carries no
     * state between rows.
     */
    cn.velnovex.edog.function.carlife.model.CarLifeItemView itemView;
    final NewCarLifeOtherDetailActivity activity;

    NewCarLifeOtherDetailAdapter(NewCarLifeOtherDetailActivity activity) {
        super();
        this.itemView = null;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.records.size();
    }

    @Override
    public Object getItem(int index) {
        return this.activity.records.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Each new row is given the activity's shared image
        // loader.
        if (convertView == null) {
            this.itemView = new cn.velnovex.edog.function.carlife.model.CarLifeItemView(this.activity, this.activity.imageLoader);
        } else {
            this.itemView = ((cn.velnovex.edog.function.carlife.model.CarLifeItemView) convertView);
        }
        cn.velnovex.edog.function.carlife.model.CarLifeRecord record = this.activity.records.get(position);
        // Images are hidden first, so a recycled row starts without the images of the record it
        // showed before.
        this.itemView.hideImages();
        this.itemView.bindData(record, position);
        return this.itemView;
    }
}
