/*
 * Shows the photos for a label in a grid with refresh and paging. bindData() stores the label and
 * a count listener, and loadData() starts LabelDetailLoadTask. handleData() merges each reply into
 * the photo list the adapter shows, then reports the photo and sharer counts to the listener.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvabex.adapter.NearbyGridAdapter;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Hot;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 标签详情：带这个标签的照片
 */
public class LabelDetailView extends TabBaseView {

	private static final String TAG = "LabelDetailView";

	Context context;
	Hot hot;
	/** 来源：0 标签，1 热门标签 */
	String labelId;
	private DetailListener listener;
	private List<GPSPhoto> photos = new ArrayList<GPSPhoto>();
	private NearbyGridAdapter adapter;

	/**
	 * 照片数、分享人数更新时回调
	 */
	public interface DetailListener {
		void updateCounts(int photoCount, int shareCount);
	}

	public LabelDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void initView() {
		// The adapter wraps the same photos list that handleData() edits, so notifying it is
		// enough to redraw.
		adapter = new NearbyGridAdapter(context, photos);
		LabelPhotoItemClickListener listener = new LabelPhotoItemClickListener(this);
		initList(adapter, listener, this);
	}

	public void bindData(Hot hot, String labelId, DetailListener listener) {
		this.hot = hot;
		this.labelId = labelId;
		this.listener = listener;
	}

	@Override
	public void loadData() {
		new LabelDetailLoadTask(this).execute();
		super.loadData();
	}

	@Override
	public void onFinishRefresh() {
		AppLog.log(TAG, "refreshFinish()");
		finishRefreshing();
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleData(Map<String, Object> data, RespError error, int action) {
		if (data == null) {
			return false;
		}
		List<GPSPhoto> list = (List<GPSPhoto>) data.get(IntentKeys.ResponseKeys.KEY_LIST);
		boolean hasData = list != null && list.size() != 0;
		if (action == ACTION_REFRESH) {
			// A refresh clears the old photos even when the reply is empty. A load-more only
			// appends.
			photos.clear();
		}
		if (hasData) {
			photos.addAll(list);
		}
		adapter.notifyDataSetChanged();
		if (listener != null) {
			// When the server gives no photo count, the number of photos loaded so far is reported
			// instead.
			int photoCount = toInt(data.get(IntentKeys.ResponseKeys.KEY_PHOTO_NUM), photos.size());
			int shareCount = toInt(data.get(IntentKeys.ResponseKeys.KEY_USER_NUM), 0);
			listener.updateCounts(photoCount, shareCount);
		}
		// Returns whether this page brought any photos.
		return hasData;
	}

	private int toInt(Object value, int defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			// Integer.decode also accepts hex such as "0x10", which gives 16. Anything unparsable
			// gives the default.
			return Integer.decode(value.toString());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
