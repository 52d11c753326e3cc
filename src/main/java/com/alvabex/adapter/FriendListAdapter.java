/*
 * Supplies a list view with friend rows, each showing a portrait, a nickname and a signature, with
 * the nickname coloured over the first case-insensitive match of the current keyword. getView
 * reuses a recycled row through the holder stored in its tag and hands the filling to bindView.
 * setItems swaps the backing list and redraws. setKeyword only stores the keyword, so the
 * highlight appears on rows bound after the next redraw.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvabex.common.model.UserFriend;
import com.alvabex.util.ImageLoader;
import com.brividor.R;

import java.util.ArrayList;

public class FriendListAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private ArrayList<UserFriend> friends;

	/**
	 * Null or empty turns highlighting off in bindView. It starts empty, so rows render plain
	 * until setKeyword is called.
	 */
	private String highlightKeyword = "";

	public FriendListAdapter(Context context, ArrayList<UserFriend> friends) {
		this.context = context;
		this.friends = friends;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		// Inflating with the parent and false gives the row the parent's layout params without
		// attaching it. The holder caches the three child lookups so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.widget_list_item_goodfriend, parent, false);
			holder = new FriendViewHolder();
			assert convertView != null;
			holder.portraitImage = (ImageView) convertView.findViewById(R.id.gf_item_portrait);
			holder.nameText = (TextView) convertView.findViewById(R.id.gf_item_name);
			holder.signText = (TextView) convertView.findViewById(R.id.gf_item_content);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}
	
	public void setKeyword(String keyword) {
		this.highlightKeyword = keyword;
	}
	
	public void setItems(ArrayList<UserFriend> friends) {
		this.friends = friends;
		notifyDataSetChanged();
	}
	 
	/**
	 * Searches lower-cased copies and colours only the first hit. For example, text "Anna" with
	 * highlight "NA" finds start 2 and end 4, colouring "na". With no hit the text is returned
	 * with no span. The colour comes from a resource, so the context field must be set.
	 */
	public SpannableString highlightText(String text, String highlight){
        SpannableString ss = new SpannableString(text);
        int start = text.toLowerCase().indexOf(highlight.toLowerCase());
        if (start < 0) {
            return ss;
        }
        int end = start + highlight.length();

        ss.setSpan(new ForegroundColorSpan(
                context.getResources().getColor(R.color.friend_selected)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

	private void bindView(FriendViewHolder holder, int position) {
		UserFriend friend = (UserFriend) getItem(position);

		ImageLoader.display(friend.getIcon(),holder.portraitImage, (ProgressBar) null);
		holder.signText.setText(friend.getSign());
		
		// Falls back to the plain nickname when the keyword is null or empty or the nickname is
		// null, so highlightText never receives a null text.
		if (highlightKeyword != null && !highlightKeyword.equals("") && friend.getNick() != null) {
			holder.nameText.setText(highlightText(friend.getNick(),highlightKeyword));
		} else {
			holder.nameText.setText(friend.getNick());
		}
		
	}

	static class FriendViewHolder {
		ImageView portraitImage;
		TextView nameText;
		TextView signText;
	}

}
