/*
 * Shows a territory's detail page as a grid of photos under a LigeanceDetailHeaderView header.
 * Callers run init, then setData with the location and circle id, then loadData. loadData either
 * looks up the territory at the location first, or loads the header info and the first page of
 * photos. setItems replaces the grid items with a list of photos and requests their statistics,
 * and applyStatistics attaches those statistics to the items and refreshes the adapter.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alvabex.activity.LigeanceDetailActivity;
import com.alvabex.adapter.LigeanceDetailAdapter;
import com.alvabex.common.base.Page;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.ManorUser;
import com.alvabex.common.model.Statistical;
import com.alvabex.sdk.AlvabexSdk;
import com.brividor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 领地详情：头部（地图、成员、荣誉）和领地里的照片
 */
public class LigeanceDetailView extends LinearLayout {

	/** 一次取的照片数 */
	private static final int PAGE_SIZE = 30;

	Context context;
	private HeaderGridView gridView;
	private LigeanceDetailHeaderView headerView;
	/**
	 * The same list instance is given to the adapter in init, so it is changed in place and then
	 * followed by notifyDataSetChanged.
	 */
	private List<LigeanceDetailAdapter.DetailItem> items = new ArrayList<LigeanceDetailAdapter.DetailItem>();
	LigeanceDetailAdapter adapter;
	String circleId;
	private Geo geo;
	private LigeanceDetailActivity.ResultCallback shareListener;

	public LigeanceDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void init() {
		gridView = (HeaderGridView) findViewById(R.id.refresh_absListView);
		// The header is inflated on its own and initViews runs right away, so its views are looked
		// up before it joins the grid.
		headerView = (LigeanceDetailHeaderView) View.inflate(context, R.layout.widget_list_header_ligeancedetail, null);
		headerView.initViews(this);
		gridView.addHeaderView(headerView);
		adapter = new LigeanceDetailAdapter(context, items);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PhotoItemClickListener(this));
	}

	/**
	 * Draws the header's location at once; circleId and geo are kept for loadData.
	 */
	public void setData(Geo geo, String loc, String url, String circleId,
			LigeanceDetailHeaderView.HeaderCallback callback) {
		this.circleId = circleId;
		this.geo = geo;
		headerView.memberView = callback;
		headerView.setLocation(geo, loc);
	}

	public void loadData() {
		// With no circle id but a location, the find API is asked for the territory there.
		// LigeanceFindCallback stores the id it finds and calls loadData again, which then takes
		// the path below.
		if ((circleId == null || circleId.length() == 0) && geo != null) {
			// 只有位置：先找这里的领地
			AlvabexSdk.getClient().getFindApi().getLigeance(geo, new LigeanceFindCallback(this, context));
			return;
		}
		headerView.loadData(circleId);
		Page page = new Page();
		// Only the first page of PAGE_SIZE (30) photos is requested.
		page.size = PAGE_SIZE;
		AlvabexSdk.getClient().getLigeanceApi().getManorPhotoList(circleId, page, new DetailListCallback(this, context));
	}

	public void setOnShareListener(LigeanceDetailActivity.ResultCallback listener) {
		this.shareListener = listener;
	}

	/** 地图截好了，交给详情页分享 */
	void setSnapshot(String path) {
		// Without a share listener the snapshot path is dropped.
		if (shareListener != null) {
			shareListener.onResult(path);
		}
	}

	/**
	 * 换成新取到的照片；照片上带着发布者的名字、头像。再取照片的统计（赞数、我赞过没有）
	 */
	void setItems(List<GPSPhoto> photos) {
		// The adapter is not notified here; applyStatistics does that once the statistics reply
		// arrives.
		items.clear();
		List<String> photoIds = new ArrayList<String>();
		for (GPSPhoto photo : photos) {
			photoIds.add(photo.getPid());
			// Each photo gets a new ManorUser built from the uploader fields on the photo itself,
			// so no separate user lookup is needed.
			ManorUser user = new ManorUser();
			user.setUid(photo.getUid());
			user.setNick(photo.getUname());
			user.setIcon(photo.getIcon());
			items.add(new LigeanceDetailAdapter.DetailItem(photo, user));
		}
		AlvabexSdk.getClient().getStatisticApi().getPhotoStatistics(photoIds, new DetailStatisticsCallback(this, context));
	}

	/** 把统计交给每张照片 */
	void applyStatistics(List<Statistical> sts) {
		// Indexes the statistics by photo id. With duplicate ids the last one wins, and a photo
		// with no matching entry gets null.
		Map<String, Statistical> map = new HashMap<String, Statistical>();
		for (Statistical st : sts)
			map.put(st.getPid(), st);
		for (LigeanceDetailAdapter.DetailItem item : items)
			item.setStatistical(map.get(item.getPhoto().getPid()));
		adapter.notifyDataSetChanged();
	}

	public void resume() {
		headerView.resume();
	}

	public void pause() {
		headerView.pause();
	}

	public void destroy() {
		headerView.destroy();
	}
}
