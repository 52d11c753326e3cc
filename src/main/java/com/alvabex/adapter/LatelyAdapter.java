/*
 * Fills list rows with a friend's portrait, nick, age, sex badge, signature, distance and time,
 * using a recycled view and a tag-held holder. getView inflates a row only when no recycled view
 * is offered, then always calls bindView. bindView reads the friend at the same position from the
 * list passed to the constructor.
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

import com.alvabex.common.model.UserFriend;
import com.alvabex.util.BirthdayUtil;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.alvabex.widget.ConcerPeopleView;
import com.brividor.R;

import java.util.List;

public class LatelyAdapter extends BaseAdapter {

    private Context context;
    private List<UserFriend> friends;
    private LayoutInflater inflater;

    public LatelyAdapter(Context context, List<UserFriend> friends) {
        this.context = context;
        this.friends = friends;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int i) {
        return friends.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A new row caches its child views in a holder stored as the view's tag, so a recycled row
        // skips the findViewById lookups.
        LatelyHolder holder = null;

        if(view == null) {
            view = inflater.inflate(R.layout.widget_list_item_lately, parent, false);
            holder = new LatelyHolder();

            assert view != null;
            holder.portrait = (ImageView) view.findViewById(R.id.lately_item_portrait);
            holder.name = (TextView) view.findViewById(R.id.lately_item_name);
            holder.sexAge = (TextView) view.findViewById(R.id.lately_item_sexage);
            holder.sign = (TextView) view.findViewById(R.id.lately_item_sign);

            holder.distance = (TextView) view.findViewById(R.id.lately_item_distance);
            holder.time = (TextView) view.findViewById(R.id.lately_item_time);

            view.setTag(holder);

        }else {
            holder = (LatelyHolder) view.getTag();
        }

        bindView(holder, i);

        return view;

    }

    private void bindView(LatelyHolder holder, int i) {
        UserFriend friend = (UserFriend) getItem(i);

        ImageLoader.displayImage(UpaiyunUrls.suffixIfUpaiyunA(friend.getIcon()), holder.portrait, (ProgressBar) null);
        // A null nick shows as empty text instead of "null".
        holder.name.setText(friend.getNick() == null ? "" : friend.getNick());
        // Age is shown as a number, with a null age shown as 0.
        holder.sexAge.setText("" + (friend.getAge() == null ? 0 : friend.getAge()));
        // Only sex value 1 selects the female badge; null and any other value fall back to the
        // male badge.
        int bgRes = (friend.getSex() != null && friend.getSex() == 1) ?
                R.drawable.sex_female : R.drawable.sex_male;
        holder.sexAge.setBackgroundResource(bgRes);

        // A null signature is replaced by the localized placeholder string.
        holder.sign.setText(friend.getSign() == null ? context.getString(R.string.personal_sign_null) : friend.getSign());

        Double tmp = friend.getDistance();
        String distanceStr = null;
        // Distance is in metres and is shown in kilometres. Anything under 100, or missing, is
        // shown as the fixed "0.1 km"; for example, 2500 becomes 2.5f and then "2.5km".
        if(tmp == null || tmp < 100) {
            distanceStr = "0.1 km";
        }
        else {
            float distance = (float)(tmp / 1000.0);
            distanceStr = distance +  "km";
        }

        holder.distance.setText(distanceStr);

        // The time text is only set when a time is present; otherwise the view keeps whatever text
        // it already had.
        if(friend.getTime() != null) {
            long tm = friend.getTime();
            String timeString = BirthdayUtil.getTimeText(context, tm);
            holder.time.setText(timeString);
        }
    }

    static class LatelyHolder {
        ImageView portrait;
        TextView name;
        TextView sexAge;
        TextView sign;

        TextView distance;
        TextView time;

        ConcerPeopleView concern;
    }
}
