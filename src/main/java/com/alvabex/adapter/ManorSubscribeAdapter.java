/*
 * Fills subscription rows with a circle number, a location, up to four photo thumbnails and a
 * follower count. getView reuses a recycled row through a tag-held holder and then always calls
 * bindView. bindView reads the subscription by position from the list passed to the constructor.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvabex.common.model.ManorPhoto;
import com.alvabex.common.model.ManorSubscribe;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

import java.util.List;

public class ManorSubscribeAdapter extends BaseAdapter {

    private Context context;
    private List<ManorSubscribe> subscribes;
    private LayoutInflater inflater;

    public ManorSubscribeAdapter(Context context, List<ManorSubscribe> subscribes) {
        this.context = context;
        this.subscribes = subscribes;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return subscribes.size();
    }

    @Override
    public Object getItem(int i) {
        return getSubscribe(i);
    }

    public ManorSubscribe getSubscribe(int i) {
        return subscribes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ManorSubscribeHolder holder = null;

        if(view == null) {
            view = inflater.inflate(R.layout.widget_list_item_manor_subscribe, parent, false);
            holder = new ManorSubscribeHolder();

            assert view != null;
            holder.circleNo = (TextView) view.findViewById(R.id.ligeance_item_circleno);
            holder.location = (TextView) view.findViewById(R.id.ligeance_item_location);
            holder.photos = (LinearLayout) view.findViewById(R.id.ligeance_item_photos);
            holder.peopleNum = (TextView) view.findViewById(R.id.ligeance_item_people_num);

            view.setTag(holder);

        }else {
            holder = (ManorSubscribeHolder) view.getTag();
        }

        bindView(holder, i);
        return view;
    }

    private void bindView(ManorSubscribeHolder holder, int i) {
        ManorSubscribe subscribe = getSubscribe(i);

        holder.circleNo.setText(subscribe.getCircleno());
        holder.location.setText(subscribe.getLoc());

        // A null photo list hides the whole strip, while an empty list keeps the strip visible
        // with every slot cleared.
        if(subscribe.getList() != null) {
            List<ManorPhoto> photos = subscribe.getList();
            // Assumes the photos layout has at least four ImageView children. Slot idx shows photo
            // idx when it exists.
            for(int idx = 0; idx < 4; idx++) {
                ImageView imageView = (ImageView) holder.photos.getChildAt(idx);

                if(idx < photos.size()) {
                    String url = UpaiyunUrls.appendSuffixC(photos.get(idx).getUrl());
                    ImageLoader.displayImage(url, imageView, (ProgressBar) null);
                }
                else {
                    // Unused slots are cleared, so a recycled row does not show thumbnails from
                    // the subscription it showed before.
                    imageView.setImageDrawable(null);
                }
            }
            holder.photos.setVisibility(View.VISIBLE);
        }
        else {
            holder.photos.setVisibility(View.GONE);
        }

        // A null count shows as 0. The text is the count, a space and the localized label, for
        // example 12 followed by " " and the label.
        int count = subscribe.getCount() == null ? 0 : subscribe.getCount();
        CharSequence cs = context.getResources().getText(R.string.ligeance_concern_text);
        holder.peopleNum.setText(count + " " + cs);
    }

    static class ManorSubscribeHolder {
        TextView circleNo;
        TextView location;

        LinearLayout photos;
        TextView peopleNum;

    }
}
