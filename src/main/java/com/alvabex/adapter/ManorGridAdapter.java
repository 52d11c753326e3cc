/*
 * Fills a grid of manors, each cell showing a thumbnail, a creation date, a member count and a
 * photo count, with each text prefixed by a localized label. Cells are recycled through the holder
 * in the view tag. Each text is set on every bind, with nulls replaced, so a recycled cell never
 * keeps stale values.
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

public class ManorGridAdapter extends BaseAdapter {

	private Context context;
	private List<Manor> manors;
	private LayoutInflater inflater;
	
	public ManorGridAdapter(Context context, List<Manor> manors) {
		this.context = context;
		this.manors = manors;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return manors.size();
	}

	@Override
	public Object getItem(int position) {
		return manors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ManorViewHolder holder;
		if( convertView == null ) {
			convertView = inflater.inflate(R.layout.widget_grid_item_ligeance, parent, false);
			holder = new ManorViewHolder();
			assert convertView != null;
			holder.iconImage = (ImageView) convertView.findViewById(R.id.ligeance_item_icon);
			holder.timeText = (TextView) convertView.findViewById(R.id.ligeance_item_time);
			holder.peopleText = (TextView) convertView.findViewById(R.id.ligeance_item_people);
			holder.photoText = (TextView) convertView.findViewById(R.id.ligeance_item_photo);
			convertView.setTag(holder);
		} else {
			holder = (ManorViewHolder) convertView.getTag();
		}
		
		Manor manor = (Manor) this.getItem(position);
		ImageLoader.display(UpaiyunUrls.getThumbnailUrl(manor.getUrl()), holder.iconImage, (ProgressBar) null);
		
		Date ctime = manor.getCtime();
		// A null creation time clears the text, so a recycled cell does not keep the date from its
		// previous manor.
		if( ctime != null ) {
			// The date is formatted from epoch milliseconds into "yyyy-MM-dd", with no time part.
			String time = DateUtils.formatTime(ctime.getTime(), "yyyy-MM-dd");
			holder.timeText.setText(context.getString(R.string.ligeance_create_time) + time);
		} else {
			holder.timeText.setText("");
		}

		// A null member count shows as 0, which also avoids unboxing a null Integer. For example,
		// the label followed by 0 is shown.
		int peopleNum = manor.getUsernum() == null ? 0 : manor.getUsernum();
		holder.peopleText.setText(context.getString(R.string.ligeance_people_num) + peopleNum);
		
		// Same handling as the member count: a null photo count is shown as 0 instead of being
		// unboxed.
		int photoNum = manor.getPhotonum() == null ? 0 : manor.getPhotonum();
		holder.photoText.setText(context.getString(R.string.ligeance_photo_num) + photoNum);
		
		return convertView;
	}

	static class ManorViewHolder {
		ImageView iconImage;
		TextView timeText;
		TextView peopleText;
		TextView photoText;
	}
	
}
