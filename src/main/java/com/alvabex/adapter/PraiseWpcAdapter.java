/*
 * Lists praises with avatar, nickname, a chat button and a follow button. For the signed-in user's
 * own praise both buttons are hidden. For anyone else they are shown, the follow button's selected
 * state reflects isfan, and fresh click listeners tied to that praise are attached each time a row
 * is bound.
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
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

import java.util.List;

public class PraiseWpcAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Package-visible so that PraiseChatClickListener can start the chat activity with it.
	 */
	Context context;
	private List<Praise> praises;

	public PraiseWpcAdapter(Context context, List<Praise> list) {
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

		PraiseWpcViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.widget_list_item_praise_wpc, parent, false);
			holder = new PraiseWpcViewHolder();
			assert convertView != null;
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.praise_item_portrait);
			holder.name = (TextView) convertView.findViewById(R.id.praise_item_name);
			holder.chat = (ImageView) convertView.findViewById(R.id.praise_item_chitchat);
			holder.addFriend =  (ImageView) convertView.findViewById(R.id.praise_item_addfriend);
			convertView.setTag(holder);
		} else {
			holder = (PraiseWpcViewHolder) convertView.getTag();
		}

		Praise praise = (Praise) getItem(position);
		ImageLoader.display(UpaiyunUrls.suffixIfUpaiyunA(praise.getIcon()), holder.avatar, (ProgressBar) null);
        String nick = praise.getNick()==null?"":praise.getNick();
		holder.name.setText(nick);
		// A new listener on every bind keeps a recycled row from opening a chat with the praise it
		// showed before.
		holder.chat.setOnClickListener(new PraiseChatClickListener(this, praise));
		ImageView addFriend = holder.addFriend;
		// Compares the session uid with the praiser's uid. The session uid must be non-null here,
		// while a null praise uid simply counts as someone else.
		String uid = SdkContext.getInstance().session.uid;
		if (uid.equals(praise.getUid())) {
			// Visibility is set in both branches because a recycled row may carry the other state.
			holder.chat.setVisibility(View.GONE);
			addFriend.setVisibility(View.GONE);
		} else {
			holder.chat.setVisibility(View.VISIBLE);
			addFriend.setVisibility(View.VISIBLE);
			// Only the exact string "1" marks the praiser as already followed; null or any other
			// value leaves the button unselected.
			String is = praise.getIsfan()==null?"":praise.getIsfan();
			boolean tran = is.equals("1");
			bindFanButton(praise, addFriend, tran);
		}
		return convertView;
	}
	
	/**
	 * The selected state shows the current follow status, and the click listener gets a
	 * FanStateCallback built for the same praise.
	 */
	private void bindFanButton(Praise mPraise, ImageView addFriend, boolean isConcern) {
		addFriend.setSelected(isConcern);
		FanStateCallback callback = new FanStateCallback(this, mPraise);
		addFriend.setOnClickListener(new FanButtonClickListener(this, mPraise, callback));
	}

	static class PraiseWpcViewHolder {
		ImageView avatar;
		TextView name;
		ImageView chat;
		ImageView addFriend;
	}

}
