/*
 * Binds a list of users to search-result rows showing a nickname and an avatar, reusing rows
 * through a holder kept in the view tag. A non-empty icon key is turned into an avatar URL and
 * loaded asynchronously. Otherwise a fixed drawable is set, so a recycled row never keeps a
 * previous user's picture. setItems replaces the list and redraws.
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

import com.alvabex.common.model.User;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

import java.util.List;

public class GlobalSearchUserAdapter extends BaseAdapter {

	private List<User> users;
	private LayoutInflater inflater;
	
	public GlobalSearchUserAdapter(Context context, List<User> users) {
		this.users = users;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public class UserViewHolder {
		public TextView nameText;
		public ImageView headImage;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder;
		if(convertView == null) {
			// With no parent passed, the layout attributes on the row's XML root are not applied.
			convertView = inflater.inflate(R.layout.widget_list_item_global_search, null);
			holder = new UserViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.global_search_result_name);
			holder.headImage = (ImageView) convertView.findViewById(R.id.global_search_result_head);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}
		
		User user = users.get(position);
		holder.nameText.setText(user.getNick());
		// Both branches set the image, which is needed because the view may still show another
		// user's avatar from its last bind.
		if (user.getIcon() != null && !"".equals(user.getIcon())) {
			ImageLoader.display(UpaiyunUrls.getAvatarUrl(user.getIcon()),
					holder.headImage, (ProgressBar) null);
		} else {
			holder.headImage
					.setImageResource(2130837706);
		}
		
		return convertView;
	}
	
	/**
	 * Stores the caller's list itself, so later edits to it show only after another
	 * notifyDataSetChanged.
	 */
	public void setItems(List<User> users) {
		this.users = users;
		notifyDataSetChanged() ;
	}

}
