/*
 * Fills list rows for users with a portrait, nick, age, sex badge, signature, up to three of their
 * photos and a follow control. getView reuses a recycled row through a tag-held holder and then
 * always calls bindView. bindView reads the user by position from the list passed to the
 * constructor.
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

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.UserFriend;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.alvabex.widget.ConcerPeopleView;
import com.brividor.R;

import java.util.List;

public class NewbAdapter extends BaseAdapter {
    private Context context;
    private List<UserFriend> users;
    private LayoutInflater inflater;

    public NewbAdapter(Context context, List<UserFriend> users) {
        this.context = context;
        this.users = users;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        NewbHolder holder = null;

        if(view == null) {
            view = inflater.inflate(R.layout.widget_list_item_newb, parent, false);
            holder = new NewbHolder();

            assert view != null;
            holder.portrait = (ImageView) view.findViewById(R.id.newb_item_portrait);
            holder.name = (TextView) view.findViewById(R.id.newb_item_name);
            holder.sexAge = (TextView) view.findViewById(R.id.newb_item_sexage);
            holder.sign = (TextView) view.findViewById(R.id.newb_item_sign);
            holder.concern = (ConcerPeopleView) view.findViewById(R.id.newb_item_concern);
            holder.photos = (LinearLayout) view.findViewById(R.id.newb_item_photos);

            view.setTag(holder);

        }else {
            holder = (NewbHolder) view.getTag();
        }

        bindView(holder, i);
        return view;

    }

    private void bindView(NewbHolder holder, int i) {
        UserFriend friend = (UserFriend) getItem(i);

        ImageLoader.displayImage(UpaiyunUrls.suffixIfUpaiyunA(friend.getIcon()), holder.portrait, (ProgressBar) null);
        holder.name.setText(friend.getNick() == null ? "" : friend.getNick());
        // A null age is shown as 0.
        holder.sexAge.setText("" + (friend.getAge() == null ? 0 : friend.getAge()));
        // Only sex value 1 selects the female badge; null and any other value use the male badge.
        int bgRes = (friend.getSex() != null && friend.getSex() == 1) ?
                R.drawable.sex_female : R.drawable.sex_male;
        holder.sexAge.setBackgroundResource(bgRes);

        // A null signature is replaced by the localized placeholder; an empty signature is shown
        // as it is.
        holder.sign.setText(friend.getSign() == null ? context.getString(R.string.personal_sign_null) : friend.getSign());

        List<GPSPhoto> photos = friend.getList();

        // A null or empty photo list hides the whole strip.
        if(photos == null || photos.size() == 0) {
            holder.photos.setVisibility(View.GONE);
        }
        else {
            holder.photos.setVisibility(View.VISIBLE);

            // Assumes the photos layout has at least three ImageView children. With two photos,
            // for example, slots 0 and 1 show them and slot 2 is hidden.
            for(int idx = 0; idx < 3; idx++) {
                ImageView imageView = (ImageView) holder.photos.getChildAt(idx);

                if(idx < photos.size()) {
                    imageView.setVisibility(View.VISIBLE);
                    // The photo url goes to the loader unchanged; no size suffix is added here.
                    ImageLoader.displayImage(photos.get(idx).getUrl(), imageView, (ProgressBar) null);
                }
                else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }

        // The UserFriend is bound directly, with no FriendEntry wrapper.
        holder.concern.bindFriend(friend);
    }

    static class NewbHolder {
        ImageView portrait;
        TextView name;
        TextView sexAge;
        TextView sign;

        ConcerPeopleView concern;

        LinearLayout photos;
    }
}
