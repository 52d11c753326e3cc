/*
 * Lists treasures with their name and creation date, plus an open button that reports the
 * treasure's incomeid and position to a TreasureClickCallback. getView reuses a recycled row
 * through a tag-held holder. setTreasures swaps in a new list and redraws the list.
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

import java.util.ArrayList;

public class TreasureAdapter extends BaseAdapter{
    private LayoutInflater    mInflater;
    private ArrayList<TreasureInfo> treasures;
    private Context mContext;
    /**
     * Package-visible so TreasureClickListener can call it when an open button is tapped.
     */
    TreasureClickCallback callback;

    public TreasureAdapter(Context context, ArrayList<TreasureInfo> treasures, TreasureClickCallback callback) {

        this.treasures = treasures;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context; 
        this.callback = callback;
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
    


    public View getView(final int position, View convertView, ViewGroup parent) {
        TreasureHolder holder = null;
        if (convertView == null) {

            // Inflated with a null parent, so the root view is created without layout params from
            // the list.
            convertView = mInflater.inflate(R.layout.widget_list_item_my_treasure,null);
            
            holder = new TreasureHolder();
            holder.name = (TextView)convertView.findViewById(R.id.my_treasure_name);
            holder.time = (TextView)convertView.findViewById(R.id.my_treasure_time);
            holder.openText = (TextView)convertView.findViewById(R.id.my_treasure_open_text);
            
            convertView.setTag(holder);
            
            
        } else {
            holder = (TreasureHolder)convertView.getTag(); //得到ViewHolder对象
        }
        
        TreasureInfo treasure = treasures.get(position);
        holder.name.setText(treasure.getName());
        // The creation time is formatted by DateUtils with the "yyyy-MM-dd" pattern.
        holder.time.setText(DateUtils.formatTime(treasure.getCtime(), "yyyy-MM-dd"));
        // A fresh listener is set on every bind, so a recycled row reports the treasure and
        // position it currently shows.
        holder.openText.setOnClickListener(new TreasureClickListener(this, treasure, position));
        return convertView;
    }
    
    /**
     * Replaces the list reference and notifies observers, so the list view asks for the count and
     * rows again.
     */
    public void setTreasures(ArrayList<TreasureInfo> treasures){
    	this.treasures = treasures;
    	this.notifyDataSetChanged();
    }
    
    public class TreasureHolder{
    	public TextView name;
        public TextView time;
        public TextView openText;
    }

    
    /**
     * Receives the incomeid and row position of a treasure whose open button was tapped.
     */
    public interface TreasureClickCallback{
    	void onTreasureClick(String incomeid, int position);
    }
}
