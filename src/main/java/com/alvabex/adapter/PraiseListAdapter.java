/*
 * Lists users who praised something, showing avatar, nickname and a ConcerPeopleView follow
 * control per row. Rows are recycled through a PraiseViewHolder kept in the view tag. Each bind
 * hands the control a new FriendEntry built from that row's praise.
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

import com.alvabex.common.model.Praise;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.alvabex.widget.ConcerPeopleView;
import com.brividor.R;

import java.util.List;

public class PraiseListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Held by reference; getCount and getItem read it directly, so it must not be null.
	 */
	private List<Praise> praises;

	public PraiseListAdapter(Context context, List<Praise> list) {
		this.context = context;
		this.praises = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return praises.size();
	}

	@Override
	public Object getItem(int position) {
		return praises.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PraiseViewHolder holder = null;

		// New rows inflate the layout and cache the three child views; recycled rows reuse the
		// holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.widget_list_item_praise, parent, false);
			holder = new PraiseViewHolder();
			assert convertView != null;
            holder.portrait = (ImageView) convertView
                    .findViewById(R.id.praise_item_portrait);
			holder.name = (TextView) convertView.findViewById(R.id.praise_item_name);
            holder.addFriend = (ConcerPeopleView) convertView.findViewById(R.id.praise_item_addfriend);
			convertView.setTag(holder);
		} else {
			holder = (PraiseViewHolder) convertView.getTag();
		}

		Praise praise = (Praise) getItem(position);
		ImageLoader.display(UpaiyunUrls.suffixIfUpaiyunA(praise.getIcon()), holder.portrait, (ProgressBar) null);
        // A null nickname shows as empty text instead of passing null to setText.
        String nick = praise.getNick()==null?"":praise.getNick();
		holder.name.setText(nick);
        // Rebound on every call, so a recycled row's control always refers to the praise now at
        // this position.
        holder.addFriend.bindFriend(new FriendEntry(0, praise));
		return convertView;
	}

	static class PraiseViewHolder {
		ImageView portrait;
		TextView name;
        ConcerPeopleView addFriend;
	}

}
