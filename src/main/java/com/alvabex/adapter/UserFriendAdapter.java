/*
 * Binds a list of UserFriend records to rows showing a portrait, nickname, a sex and age badge, a
 * signature and a follow control. Rows are recycled through a UserFriendHolder kept in the view
 * tag. setItems swaps the list and refreshes the view.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvabex.common.model.UserFriend;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.alvabex.widget.ConcerPeopleView;
import com.brividor.R;

import java.util.ArrayList;

/**
 * 用户列表（感兴趣的人、关注或分享了热点的人）：头像、昵称、性别年龄、签名和关注按钮
 */
public class UserFriendAdapter extends BaseAdapter {

	static class UserFriendHolder {
		ImageView portrait;
		TextView nameView;
		TextView sexAge;
		TextView signView;
		ConcerPeopleView concernView;
	}

	private LayoutInflater inflater;
	private ArrayList<UserFriend> users;
	private Context context;

	public UserFriendAdapter(Context context, ArrayList<UserFriend> users) {
		this.context = context;
		this.users = users;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list and redraws. Null would fail in getCount.
	 */
	public void setItems(ArrayList<UserFriend> users) {
		this.users = users;
		notifyDataSetChanged();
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
		// The position is used as the id, so ids change when setItems reorders the data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserFriendHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.widget_list_item_addnew, parent, false);
			holder = new UserFriendHolder();
			assert convertView != null;
			holder.portrait = (ImageView) convertView.findViewById(R.id.addnew_item_portrait);
			holder.nameView = (TextView) convertView.findViewById(R.id.addnew_item_name);
			holder.sexAge = (TextView) convertView.findViewById(R.id.addnew_item_tv_sexandage);
			holder.signView = (TextView) convertView.findViewById(R.id.addnew_item_content);
			holder.concernView = (ConcerPeopleView) convertView.findViewById(R.id.addnew_item_concern);
			convertView.setTag(holder);
		} else {
			holder = (UserFriendHolder) convertView.getTag();
		}

		UserFriend user = users.get(position);
		// The icon URL is passed through UpaiyunUrls.suffixIfUpaiyunC before loading, and no
		// loading callback is given.
		ImageLoader.load(UpaiyunUrls.suffixIfUpaiyunC(user.getIcon()), holder.portrait, null);
		holder.nameView.setText(user.getNick());
		// 性别
		int sexBgr = (user.getSex() != null && user.getSex() == 1) ? R.drawable.sex_female : R.drawable.sex_male;
		// The same view also carries the age text set next, where a null age is shown as "0".
		holder.sexAge.setBackgroundResource(sexBgr);
		// 年龄
		holder.sexAge.setText(user.getAge() == null ? "0" : user.getAge().toString());
		// 个性签名
		String sign = user.getSign();
		// A signature that is null or only whitespace is replaced by the personal_sign_null
		// string. Otherwise the untrimmed text is shown.
		if (sign == null || sign.trim().isEmpty()) {
			sign = context.getString(R.string.personal_sign_null);
		}
		holder.signView.setText(sign);
		// 关注
		holder.concernView.bindFriend(user);

		// The follow control is bound again to this row's user on every call, so a recycled row
		// carries the current user.
		return convertView;
	}
}
