/*
 * Renders a feed of photo sets. Each row has a horizontal strip of thumbnails, a caption with the
 * photo count and location, a publish date, and a marker icon chosen by whether the first photo
 * has GPS. getView clears the strip and calls addThumbnail once per photo. addThumbnail reuses
 * thumbnail views cached in the holder by index and inflates new ones only when a set is longer
 * than any this row has shown. Each thumbnail's tag map holds the index and photo set that
 * HomepageThumbnailClickListener reads to open the detail screen.
 */
package com.alvabex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.DateUtils;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.UpaiyunUrls;
import com.brividor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomepageAdapter extends BaseAdapter {

	Context context;
	private ArrayList<PhotoSet> photoSets;

	public static class HomepageViewHolder {
		HorizontalScrollView thumbnailScroll;
		ImageView markIcon;
		TextView localText;
		TextView dateText;
		LinearLayout thumbnailLayout;
		ArrayList<View> thumbnails;
	}

	public HomepageAdapter(Context context, ArrayList<PhotoSet> photoSets) {
		this.context = context;
		this.photoSets = photoSets;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomepageViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.widget_layout_homepage_item, null);
			holder = new HomepageViewHolder();
			holder.localText = (TextView) convertView.findViewById(R.id.localText);
			holder.dateText = (TextView) convertView.findViewById(R.id.dateText);
			holder.markIcon = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.thumbnailScroll = (HorizontalScrollView) convertView.findViewById(R.id.thumbnailHorizontalScrollView);
			holder.thumbnailLayout = (LinearLayout) convertView.findViewById(R.id.thumbnailGallery);
			// This list only ever grows, so it holds as many thumbnail views as this row has
			// needed at most.
			holder.thumbnails = new ArrayList<View>();
			convertView.setTag(holder);
		} else {
			holder = (HomepageViewHolder) convertView.getTag();
			// Detaches the cached thumbnails of a recycled row so addThumbnail can re-add them in
			// order. Without this, the old set's thumbnails would stay and the new ones would be
			// appended after them.
			holder.thumbnailLayout.removeAllViews();
		}
		
		PhotoSet photoSet = getPhotoSet(position);
		List<GPSPhoto> photos = photoSet.getList();

		// 排版布局picture
		int pictureNum = photos.size();
		for (int i = 0; i < pictureNum; i++) {
			addThumbnail(holder, photoSet, i);
		}

		// A null name becomes empty so the formatted caption does not show "null".
		String loc = photoSet.getName() == null ? "" : photoSet.getName();
		// The count is the first format argument and the location the second. Html.fromHtml lets
		// the string resource carry markup.
		holder.localText.setText(Html.fromHtml(context.getString(R.string.homepage_local, pictureNum, loc)));
		holder.dateText.setText("发布于"+ DateUtils.formatTime(photoSet.getCtime(), "yyyy-MM-dd"));

		// With zero photos the icon is left untouched, so a recycled row keeps the marker from its
		// previous set.
		if (pictureNum > 0) {
			if (!photos.get(0).isgps()) {
				holder.markIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_travel_circle));
			} else {
				holder.markIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_travel_green_circle_gps));
			}
		}
		
		return convertView;
	}

	private void addThumbnail(HomepageViewHolder holder, PhotoSet photoset,
			int index) {
		GPSPhoto photo = photoset.getList().get(index);

		View convertView;
		ImageView thumb;
		HashMap<String, Object> tag;

		// Reuse path: the cached view's tag is the ImageView, and that ImageView's tag is the map.
		// For example, a row that last showed 5 photos and now shows 3 reuses indices 0 to 2,
		// while one now showing 7 inflates views for 5 and 6.
		if (holder.thumbnails.size() > index) {
			convertView = holder.thumbnails.get(index);
			thumb = (ImageView) convertView.getTag();
			tag = (HashMap<String, Object>) thumb.getTag();
		} else {
			convertView = View.inflate(context,R.layout.widget_list_item_homepage, null);
			thumb = (ImageView) convertView.findViewById(R.id.imageView);
			// One listener is attached when the thumbnail is created. It reads the tag map at
			// click time, so a rebind only has to update the map.
			thumb.setOnClickListener(new HomepageThumbnailClickListener(this));

			tag = new HashMap<String, Object>();
			thumb.setTag(tag);
			thumb.setId(index);

			convertView.setTag(thumb);

			holder.thumbnails.add(convertView);
		}

		// Update the thumbnail's click data and image
		tag.put("index", index);
		// The same map object is updated in place, so the listener already attached sees the new
		// photo set.
		tag.put("photoset", photoset);

		ImageLoader.display(UpaiyunUrls.getThumbnailUrl(photo.getUrl()), thumb, (ProgressBar) null);

		// Views are appended in index order, so the strip follows the photo list order.
		holder.thumbnailLayout.addView(convertView);
	}

	@Override
	public int getCount() {
		return photoSets.size();
	}

	@Override
	public Object getItem(int position) {
		return getPhotoSet(position);
	}

	public PhotoSet getPhotoSet(int position) {
		return photoSets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
