/*
 * Fills grid cells that pair a user (portrait and nick) with one of that user's photos and its
 * praise, comment and view counts. Each item is a PhotoItem holding a friend and a photo. Tapping
 * the portrait opens that user's homepage through NearbyPhotoClickListener, which reads this
 * adapter's context.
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
import com.alvabex.common.model.UserFriend;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.alvabex.view.NearbyPhotoView;
import com.brividor.R;

import java.util.List;

public class NearbyPhotoAdapter extends BaseAdapter {
    /**
     * Package-visible so NearbyPhotoClickListener can pass it when starting the homepage screen.
     */
    Context context;
    private List<NearbyPhotoView.PhotoItem> items;
    private LayoutInflater inflater;

    public NearbyPhotoAdapter(Context context, List<NearbyPhotoView.PhotoItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        NearbyPhotoHolder holder = null;

        if(view == null) {
            view = inflater.inflate(R.layout.widget_grid_item_nearbyphoto, parent, false);
            holder = new NearbyPhotoHolder();

            assert view != null;
            holder.portrait = (ImageView) view.findViewById(R.id.nearbyphoto_item_portrait);
            holder.name = (TextView) view.findViewById(R.id.nearbyphoto_item_name);

            holder.image = (ImageView) view.findViewById(R.id.nearbyphoto_item_image);
            holder.praise = (TextView) view.findViewById(R.id.nearbyphoto_item_praise);
            holder.comment = (TextView) view.findViewById(R.id.nearbyphoto_item_comment);
            holder.check = (TextView) view.findViewById(R.id.nearbyphoto_item_check);

            view.setTag(holder);
        }
        else {
            holder = (NearbyPhotoHolder) view.getTag();
        }

        NearbyPhotoView.PhotoItem item = (NearbyPhotoView.PhotoItem) getItem(i);

        UserFriend userFriend = item.friend;

        // The uid is captured now so the listener opens the homepage of the user this cell shows
        // when bound.
        final String uid = userFriend.getUid();

        ImageLoader.displayImage(UpaiyunUrls.appendSuffixA(userFriend.getIcon()), holder.portrait, (ProgressBar) null);
        // A new listener is attached on every bind, so a recycled cell opens the user it currently
        // shows.
        holder.portrait.setOnClickListener(new NearbyPhotoClickListener(this, uid));

        holder.name.setText(userFriend.getNick() == null ? "" : userFriend.getNick());

        GPSPhoto photo = item.photo;

        ImageLoader.displayImage(UpaiyunUrls.appendSuffixD(photo.getUrl()), holder.image, (ProgressBar) null);

        // Each count that is null is shown as 0.
        int ptotal = photo.ptotal == null ? 0 : photo.ptotal;
        int ctotal = photo.ctotal == null ? 0 : photo.ctotal;
        int vtotal = photo.vtotal == null ? 0 : photo.vtotal;

        holder.praise.setText("" + ptotal);
        holder.comment.setText("" + ctotal);
        holder.check.setText("" + vtotal);

        return view;
    }

    static class NearbyPhotoHolder {
        ImageView portrait;
        TextView name;

        ImageView image;
        TextView praise;
        TextView comment;
        TextView check;
    }
}
