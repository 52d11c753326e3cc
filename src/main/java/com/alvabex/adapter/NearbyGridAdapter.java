/*
 * Fills grid cells with a photo thumbnail and its praise, comment and view counts. getView reuses
 * a recycled cell through a tag-held holder and reads the photo by position from the list passed
 * to the constructor.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

import java.util.List;

public class NearbyGridAdapter extends BaseAdapter {

    private List<GPSPhoto> photos;
    private LayoutInflater inflater;

    public NearbyGridAdapter(Context context, List<GPSPhoto> photos) {
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int i) {
        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        NearbyGridHolder holder = null;

        if(view == null) {
            view = inflater.inflate(R.layout.widget_grid_item_nearby, parent, false);
            holder = new NearbyGridHolder();

            assert view != null;
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.progress = (ProgressBar) view.findViewById(R.id.progress);
            holder.praise = (TextView) view.findViewById(R.id.praise);
            holder.comment = (TextView) view.findViewById(R.id.comment);
            holder.check = (TextView) view.findViewById(R.id.check);

            view.setTag(holder);
        }
        else {
            holder = (NearbyGridHolder) view.getTag();
        }

        GPSPhoto photo = (GPSPhoto) getItem(i);

        String url = UpaiyunUrls.appendSuffixC(photo.getUrl());
        // The cell's progress bar is hidden and none is passed to the loader, so no loading
        // indicator appears in the cell.
        holder.progress.setVisibility(View.GONE);
        ImageLoader.displayImage(url, holder.image, (ProgressBar) null);

        // Each count that is null is shown as 0.
        int ptotal = photo.ptotal == null ? 0 : photo.ptotal;
        int ctotal = photo.ctotal == null ? 0 : photo.ctotal;
        int vtotal = photo.vtotal == null ? 0 : photo.vtotal;

        holder.praise.setText("" + ptotal);
        holder.comment.setText("" + ctotal);
        holder.check.setText("" + vtotal);

        return view;
    }

    static class NearbyGridHolder {
        ImageView image;
        ProgressBar progress;
        TextView praise;
        TextView comment;
        TextView check;
    }
}
