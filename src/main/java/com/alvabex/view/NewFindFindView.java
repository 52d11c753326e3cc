/*
 * Tab page that finds its NewFindListLayout in initView and has it build its rows. Its
 * refresh-finished hook only writes a log entry.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvabex.util.AppLog;
import com.brividor.R;

public class NewFindFindView extends TabBaseView{
	/**
	 * 发现界面
	 */

	private static final String TAG = "NearbyLatelyView";
	private Context context;
	private NewFindListLayout listLayout;

	public NewFindFindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void initView(){
		listLayout = (NewFindListLayout) findViewById(R.id.find_tab_find_layout);
		listLayout.setupItems();
	}

	@Override
	public void onFinishRefresh() {
		AppLog.log(TAG, "refreshFinish()");
	}

}
