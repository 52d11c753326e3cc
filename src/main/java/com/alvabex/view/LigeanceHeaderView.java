/*
 * Header for the user's own territory list: how many territories the user holds as lord and as
 * civilian, plus the latest activity. initViews must run first, to store the InfoListener and set
 * up the activity list, whose adapter shares dynamicItems. loadData runs HeaderCountTask with a
 * HeaderCountCallback, and loadPageData runs HeaderLoadTask with a PhotoGroupCallback.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvabex.adapter.LigeanceLastDynamicAdapter;
import com.alvabex.sdk.account.RespError;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的领地的头部：我是领主 / 平民的领地数和最新动态
 */
public class LigeanceHeaderView extends LinearLayout {

	/**
	 * 领地数取到（或失败）后回调
	 */
	public interface InfoListener {
		void onInfoUpdated(int seigniorCount, int civilianCount, RespError error);
	}

	Context context;
	InfoListener listener;
	/**
	 * Shared with the adapter built in initViews; changes to it show once dynamicAdapter is
	 * notified.
	 */
	List<LigeanceLastDynamicAdapter.LastDynamicItem> dynamicItems = new ArrayList<LigeanceLastDynamicAdapter.LastDynamicItem>();
	BaseAdapter dynamicAdapter;
	/** 还没有领地时的提示 */
	View emptyView;

	public LigeanceHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void initViews(InfoListener listener) {
		this.listener = listener;
		ListView dynamicList = (ListView) findViewById(R.id.ligeance_header_total_dynamic);
		dynamicAdapter = new LigeanceLastDynamicAdapter(context, dynamicItems);
		dynamicList.setAdapter(dynamicAdapter);
		emptyView = findViewById(R.id.ligeance_header_overlap);
		// Taps on the empty-state view go to HeaderEmptyClickListener.
		emptyView.setOnClickListener(new HeaderEmptyClickListener(this));
	}

	/**
	 * 取领地数，取到后再取各类领地的最新照片
	 */
	public void loadData() {
		new HeaderCountTask(this, new HeaderCountCallback(this, context)).execute();
	}

	void loadPageData() {
		new HeaderLoadTask(this, new PhotoGroupCallback(this, context)).execute();
	}
}
