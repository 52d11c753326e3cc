/*
 * Fills grid cells that pair a GPS photo with its uploader and, once loaded, its praise
 * statistics. getView caches the cell's views in a DetailHolder, sets mirrored horizontal padding
 * by position parity, loads the portrait and photo, and binds the praise area when the item has a
 * Statistical. Tapping the praise area calls togglePraise, which asks PraiseManager to add or
 * remove the praise for the photo's pid. PraiseCallback then updates that same Statistical and
 * redraws the area through bindPraise.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.ManorUser;
import com.alvabex.common.model.Statistical;
import com.alvabex.task.PraiseManager;
import com.alvabex.util.BirthdayUtil;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.alvabex.view.RoundImageView;
import com.brividor.R;

import java.util.List;

public class LigeanceDetailAdapter extends BaseAdapter {

	/**
	 * Row model; the Statistical starts null and is attached later through setStatistical, after
	 * which the next getView shows the praise area.
	 */
	public static class DetailItem {
		GPSPhoto photo;
		ManorUser user;
		Statistical statistical;

		public DetailItem(GPSPhoto photo, ManorUser user) {
			this.photo = photo;
			this.user = user;
		}

		public GPSPhoto getPhoto() {
			return photo;
		}

		public ManorUser getUser() {
			return user;
		}
		
		public void setStatistical(Statistical statistical) {
			this.statistical = statistical;
		}
		
		public Statistical getStatistical() {
			return statistical;
		}
	}

	private List<DetailItem> items;
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * Pixel size of brividor_photogroup_padding, read once in the constructor and reused by every
	 * getView.
	 */
	private int padding;

	public LigeanceDetailAdapter(Context context, List<DetailItem> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		padding = this.context
				.getResources()
				.getDimensionPixelSize(R.dimen.brividor_photogroup_padding);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getDetailItem(position);
	}

	public DetailItem getDetailItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.widget_grid_item_ligeancedetail, parent, false);
			holder = new DetailHolder();
			assert convertView != null;
			holder.portrait = (RoundImageView) convertView
					.findViewById(R.id.ligeancedetail_item_portrait);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.ligeancedetail_item_name);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.ligeancedetail_item_time);
			holder.photoImage = (ImageView) convertView
					.findViewById(R.id.ligeancedetail_item_image);
			holder.progress = (ProgressBar) convertView
					.findViewById(R.id.ligeancedetail_item_progress);
			
			holder.praiseText = (TextView) convertView.findViewById(R.id.ligeancedetail_item_praise_text);
			holder.praiseIcon = (ImageView) convertView.findViewById(R.id.ligeancedetail_item_praise_icon);
			holder.praiseCount = (TextView) convertView.findViewById(R.id.ligeancedetail_item_praisenum);

			convertView.setTag(holder);
		} else {
			holder = (DetailHolder) convertView.getTag();
		}

		// Even cells get full left and half right padding, and odd cells the reverse; with padding
		// 10 px, position 0 gets (10, 0, 5, 0) and position 1 gets (5, 0, 10, 0).
		if (position % 2 == 0) {
			convertView.setPadding(padding, 0, padding / 2, 0);
		} else {
			convertView.setPadding(padding / 2, 0, padding, 0);
		}

		DetailItem item = getDetailItem(position);
		ManorUser user = item.getUser();
		String user_icon = UpaiyunUrls.suffixIfUpaiyunA(user.getIcon());
		ImageLoader
				.displayImage(user_icon, holder.portrait, (ProgressBar) null);
		holder.nameText.setText(user.getNick() == null ? "" : user.getNick());
		
		GPSPhoto photo = item.getPhoto();
		// getCtime must be non-null here, since getTime is called on it without a check.
		long time = photo.getCtime().getTime();
		holder.timeText.setText(BirthdayUtil.getTimeText(context, time));

		String photoUrl = UpaiyunUrls.appendSuffixD(photo.getUrl());
        // The progress bar stays hidden and null is passed to ImageLoader, so no progress is shown
        // while the photo loads.
        holder.progress.setVisibility(View.GONE);
		ImageLoader.displayImage(photoUrl, holder.photoImage, (ProgressBar) null);
		
		Statistical statistical = item.getStatistical();
		// Without statistics the praise views are cleared and the click listener removed, so a
		// recycled cell neither shows nor toggles the previous item's praise.
		if (null != statistical) bindStatistical(holder, statistical);
		else {
			holder.praiseIcon.setImageDrawable(null);
			holder.praiseText.setText("");
			holder.praiseCount.setText("");
			((LinearLayout) holder.praiseCount.getParent()).setOnClickListener(null);
		}

		return convertView;
	}

	private void bindStatistical(DetailHolder holderToUse, Statistical statistical) {
		final DetailHolder holder = holderToUse;
		final Statistical finalStatistical = statistical;
		
		bindPraise(holder, statistical);

		// The click target is the praise count's parent, which must be a LinearLayout for this
		// cast to succeed.
		LinearLayout lay = (LinearLayout)holder.praiseCount.getParent();
		lay.setOnClickListener(new PraiseClickListener(this, holder,
				finalStatistical));
	}

	/**
	 * An ispraise of 1 selects the green praised icon and text; null or any other value selects
	 * the gray unpraised look. A null ptotal is shown as 0.
	 */
	final void bindPraise(final DetailHolder holder, Statistical statistical) {
		int color;
		int icon;
		int text;

		Integer ispraise = statistical.getIspraise();
		if (null != ispraise && ispraise == 1) {
			color = context.getResources().getColor(
					R.color.brividor_text_color_green);
			icon = R.drawable.detail_praise_on;
			text = R.string.ligeanceddetail_item_praised_text;
		} else {
			color = context.getResources().getColor(
					R.color.brividor_text_color_gray);
			icon = R.drawable.detail_praise;
			text = R.string.ligeanceddetail_item_praise_text;
		}

		holder.praiseIcon.setImageResource(icon);
		holder.praiseText.setTextColor(color);
		holder.praiseText.setText(text);

		Integer ptotal = statistical.getPtotal();
		int countPage = 0;
		if (null != ptotal)
			countPage = ptotal;

		holder.praiseCount.setText(countPage + "");
	}

	/**
	 * Chooses the request from the current ispraise: 1 removes the praise and anything else adds
	 * it. The callback holds this holder and statistical, so the result is drawn into the same
	 * views.
	 */
	final void togglePraise(final DetailHolder holder,
			final Statistical statistical) {
		PraiseManager.PraiseListener listener = new PraiseCallback(this,
				statistical, holder);

		PraiseManager manager = new PraiseManager(context, listener,
				statistical.getPid());
		Integer ispraise = statistical.getIspraise();
		if (null != ispraise && ispraise == 1)
			manager.removePraise();
		else
			manager.addPraise();
	}
	
	static class DetailHolder {
		RoundImageView portrait;
		TextView nameText;
		TextView timeText;
		ImageView photoImage;
		ProgressBar progress;
		
		ImageView praiseIcon;
		TextView praiseText;
		TextView praiseCount;
	}

}
