/*
 * Fills list rows for manor users with a portrait, nick, age, sex badge, signature and a follow
 * control. getView reuses a recycled row through a tag-held holder and then always calls bindView
 * with the position. bindView reads the user by position from the list passed to the constructor.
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

import com.alvabex.common.model.ManorUser;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.alvabex.widget.ConcerPeopleView;
import com.brividor.R;

import java.util.List;

public class ManorUserAdapter extends BaseAdapter {

    private Context context;
    private List<ManorUser> users;
    private LayoutInflater inflater;

    public ManorUserAdapter(Context context, List<ManorUser> users) {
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
        ManorUserHolder holder = null;

        if(view == null) {
            view = inflater.inflate(R.layout.widget_list_item_ligeanceuser, parent, false);
            holder = new ManorUserHolder();

            assert view != null;
            holder.portrait = (ImageView) view.findViewById(R.id.maneruser_item_portrait);
            holder.name = (TextView) view.findViewById(R.id.maneruser_item_name);
            holder.sexAge = (TextView) view.findViewById(R.id.maneruser_item_sexage);
            holder.sign = (TextView) view.findViewById(R.id.maneruser_item_sign);
            holder.concern = (ConcerPeopleView) view.findViewById(R.id.maneruser_item_concern);

            view.setTag(holder);

        }else {
            holder = (ManorUserHolder) view.getTag();
        }

        bindView(holder, i);
        return view;

    }

    private void bindView(ManorUserHolder holder, int i) {
        ManorUser friend = (ManorUser) getItem(i);

        ImageLoader.displayImage(UpaiyunUrls.suffixIfUpaiyunA(friend.getIcon()), holder.portrait, (ProgressBar) null);
        holder.name.setText(friend.getNick() == null ? "" : friend.getNick());
        // A null age is shown as 0.
        holder.sexAge.setText("" + (friend.getAge() == null ? 0 : friend.getAge()));
        // Only sex value 1 selects the female badge; null and any other value use the male badge.
        int bgRes = (friend.getSex() != null && friend.getSex() == 1) ?
                R.drawable.sex_female : R.drawable.sex_male;
        holder.sexAge.setBackgroundResource(bgRes);

        String sign = friend.getSign();
        // A signature that is null, empty or only whitespace is replaced by the localized
        // placeholder.
        if(sign == null || sign.trim().isEmpty()) {
            sign = context.getString(R.string.personal_sign_null);
        }
        holder.sign.setText(sign);

        // The ManorUser is wrapped as a FriendEntry of the manor-user type, so the follow
        // control's reads and writes of the fan flag go straight through to this ManorUser.
        holder.concern.bindFriend(new FriendEntry(FriendEntry.TYPE_MANOR_USER, friend));

    }

    static class ManorUserHolder {
        ImageView portrait;
        TextView name;
        TextView sexAge;
        TextView sign;

        ConcerPeopleView concern;
    }
}
