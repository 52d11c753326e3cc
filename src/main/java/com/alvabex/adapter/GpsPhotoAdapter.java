/*
 * Feeds a grid of GPS photos, one cell per GPSPhoto in the list it was given. Each cell inflates a
 * single image view once and keeps it in a tag holder. On every bind the photo URL is rewritten by
 * UpaiyunUrls.appendSuffixC and loaded into that view through ImageLoader.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

import java.util.List;

public class GpsPhotoAdapter extends BaseAdapter {

    private Context context;
    private List<GPSPhoto> photos;
    private LayoutInflater inflater;

    public GpsPhotoAdapter(Context context, List<GPSPhoto> photos) {
        this.context = context;
        this.photos = photos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhotoAt(position);
    }

    public GPSPhoto getPhotoAt(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids equal positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GpsPhotoHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false gives the cell the grid's
            // layout params without adding it to the grid here.
            convertView = inflater.inflate(R.layout.widget_grid_item_ligeancedynamic, parent, false);
            holder = new GpsPhotoHolder();
            assert convertView != null;
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (GpsPhotoHolder) convertView.getTag();
        }

        // The URL is rebuilt on every bind, so a recycled cell requests the image for its new
        // position.
        String photoUrl = UpaiyunUrls.appendSuffixC(getPhotoAt(position).getUrl());
        ImageLoader.displayImage(photoUrl, holder.image, (ProgressBar) null);

        return convertView;
    }

    static class GpsPhotoHolder {
        ImageView image;
        ProgressBar progress;
    }

}
