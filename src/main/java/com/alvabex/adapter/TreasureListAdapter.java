/*
 * Lists treasure records, each with a name, a value followed by 元, and a creation date. Rows are
 * recycled through a TreasureViewHolder held in the view tag. setTreasures swaps the backing list
 * and refreshes the view.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvabex.common.model.TreasureInfo;
import com.alvabex.util.DateUtils;
import com.brividor.R;

import java.util.List;

public class TreasureListAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;
    /**
     * Held by reference and read directly, so it must not be null.
     */
    private List<TreasureInfo> treasures;
    private Context context;
    public TreasureListAdapter(Context context, List<TreasureInfo> treasures) {
        this.treasures = treasures;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    
    @Override
    public int getCount() {
        return treasures.size();
    }

    @Override
    public Object getItem(int position) {
        return treasures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreasureViewHolder holder = null;
        // New rows are inflated without a parent and have their three text views cached on the
        // tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widget_list_item_detail_red_packet, null);
            holder = new TreasureViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.my_treasure_name);
            holder.time = (TextView) convertView.findViewById(R.id.my_treasure_time);
            holder.openText = (TextView) convertView.findViewById(R.id.my_treasure_open_text_detail);
            convertView.setTag(holder);
        } else {
            holder = (TreasureViewHolder) convertView.getTag();
        }
        TreasureInfo treasure = treasures.get(position);
        Float value = treasure.getValue();
        holder.name.setText(treasure.getName());
        // A null value shows "0.0元"; otherwise the Float's string form gets 元 appended, so 12.5
        // becomes "12.5元".
        holder.openText.setText(value==null?"0.0元":value+"元");
        // Only the date is shown, in yyyy-MM-dd form.
        holder.time.setText(DateUtils.formatTime(
                treasure.getCtime(), "yyyy-MM-dd"));
        return convertView;
    }

    public class TreasureViewHolder {
        public TextView name;
        public TextView time;
        public TextView openText;
    }
    
    /**
     * Replaces the list reference rather than copying it, then asks the attached view to redraw.
     */
    public void setTreasures(List<TreasureInfo> treasures) {
        this.treasures = treasures;
        notifyDataSetChanged();
    }

}
