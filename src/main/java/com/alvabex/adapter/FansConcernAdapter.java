/*
 * Renders Fans in the fans row layout just as FansAdapter does, differing only in the code 2 used
 * to build the FriendEntry for the concern widget. getView inflates a row and tags it with a
 * FansConcernHolder only when no recycled view is passed. Then bindFans fills the portrait, name,
 * sex/age badge, sign and concern state for the position.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvabex.common.model.Fans;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.alvabex.widget.ConcerPeopleView;
import com.brividor.R;

import java.util.List;

public class FansConcernAdapter extends BaseAdapter {
	
	static class FansConcernHolder extends Object {
	
		TextView sexAge;
		// 头像
		ImageView portrait;
		TextView nameView;
		TextView signView;
		ConcerPeopleView concernView;
	}
	
	private LayoutInflater inflater;
	private List<Fans> fans;
	private Context context;

	public FansConcernAdapter(Context context, List<Fans> fans) {
		super();
		this.context = context;
		this.fans = fans;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return fans.size();
	}

	@Override
	public Object getItem(int position) {
		return fans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemview = convertView;
		// Inflating with the parent and false applies the parent's layout params without attaching
		// the view, since the list attaches rows itself.
		if (itemview == null) {
			itemview = inflater.inflate(R.layout.widget_list_item_fans, parent,
					false);

			FansConcernHolder fHolder = new FansConcernHolder();
			assert itemview != null;
			fHolder.portrait = (ImageView) itemview
					.findViewById(R.id.fans_item_portrait);
			fHolder.nameView = (TextView) itemview
					.findViewById(R.id.fans_item_name);
			fHolder.sexAge= (TextView) itemview
					.findViewById(R.id.fans_item_tv_sexandage);
			fHolder.signView=(TextView) itemview
					.findViewById(R.id.fans_item_sign);
			fHolder.concernView = (ConcerPeopleView) itemview
					.findViewById(R.id.fans_item_concern);

			itemview.setTag(fHolder);
		}

		FansConcernHolder fansH = (FansConcernHolder) itemview.getTag();
		bindFans(fansH, position);
		return itemview;
	}

	/**
	 * Everything is rebound on each call, so a recycled row never shows the previous fan; the
	 * portrait loads through UpaiyunUrls.suffixIfUpaiyunC with no progress view.
	 */
	private void bindFans(FansConcernHolder holder, int position) {
		Fans fan = (Fans) getItem(position);
		ImageLoader.load(UpaiyunUrls.suffixIfUpaiyunC(fan.getIcon()),
				holder.portrait, null);
		holder.nameView.setText(fan.getFname());
		  //性别   
        int sexBgr= (fan.getSex()==null?false:(fan.getSex()==1))?R.drawable.sex_female:R.drawable.sex_male;
        // The sexAge view carries two values: its background marks sex, where code 1 is female,
        // and its text shows the age, which is "0" when null.
        holder.sexAge.setBackgroundResource(sexBgr);
				//年龄
        holder.sexAge.setText(fan.getAge()==null?"0":fan.getAge().toString());
        //个性签名
        String defSign = fan.getSign();
        if(defSign == null || defSign.trim().isEmpty())  defSign = context.getString(R.string.personal_sign_null);
        // Blank or null signs show personal_sign_null; then the concern widget is bound with
        // FriendEntry code 2.
        holder.signView.setText(defSign);
        //关心/被关心
        holder.concernView.bindFriend(new FriendEntry(2, fan));

	}
}
