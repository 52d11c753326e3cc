/*
 * Fills a grid with one cell per Manor, showing its cover image, a dated caption, and member and
 * photo counts. The type field decides whether the dated caption uses the creation-time or the
 * join-time string. It is set through setType and read in every getView. Cells cache their four
 * views in a holder stored in the view's tag.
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

import com.alvabex.common.model.Manor;
import com.alvabex.util.DateUtils;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

import java.util.Date;
import java.util.List;

/**
 * 领地管理Adapter
 * 
 */
public class LigeanceGridAdapter extends BaseAdapter {

	/**
	 * Defaults to 1, which selects the creation-time caption.
	 */
	private int type = 1;

	private Context context;
	private List<Manor> items;
	private LayoutInflater inflater;

	public LigeanceGridAdapter(Context context, List<Manor> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The new type applies only to cells bound afterwards; no refresh is triggered here.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LigeanceGridHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.widget_grid_item_ligeance,
					parent, false);
			holder = new LigeanceGridHolder();
			assert convertView != null;
			holder.icon = (ImageView) convertView
					.findViewById(R.id.ligeance_item_icon);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.ligeance_item_time);
			holder.peopleText = (TextView) convertView
					.findViewById(R.id.ligeance_item_people);
			holder.photoText = (TextView) convertView
					.findViewById(R.id.ligeance_item_photo);
			convertView.setTag(holder);
		} else {
			holder = (LigeanceGridHolder) convertView.getTag();
		}

		Manor item = (Manor) getItem(position);
		String ligeanceUrl = UpaiyunUrls.appendSuffixD(item.getUrl());
		ImageLoader.displayImage(ligeanceUrl, holder.icon, (ProgressBar) null);

		Date ctime = item.getCtime();
		// With a null ctime the caption is not set in this call.
		if (null != ctime) {
			int str_id;
			// type 1 shows the creation time, any other type the join time
			if (type != 1)
				str_id = R.string.ligeance_join_time;
			else
				str_id = R.string.ligeance_create_time;

			// Only the day is shown, because the yyyy-MM-dd pattern drops the time of day.
			String text = DateUtils.formatTime(ctime.getTime(), "yyyy-MM-dd");
			holder.timeText
					.setText(String.format(context.getString(str_id), text));
		}
		// Null counts are shown as 0, so a Manor without usernum still gets a people caption.
		int usernum = item.getUsernum() == null ? 0 : item.getUsernum();
		holder.peopleText.setText(String.format(
				context.getString(R.string.ligeance_people_num), usernum));

		int photonum = item.getPhotonum() == null ? 0 : item.getPhotonum();
		holder.photoText.setText(String.format(
				context.getString(R.string.ligeance_photo_num), photonum));

		return convertView;
	}

	static class LigeanceGridHolder {
		ImageView icon;
		TextView timeText;
		TextView peopleText;
		TextView photoText;
	}

}
