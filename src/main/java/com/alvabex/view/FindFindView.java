/*
 * Hosts the find-page entry list: initView finds the FindListLayout and has it build its items,
 * and finishing a refresh only logs.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvabex.util.AppLog;
import com.brividor.R;

public class FindFindView extends TabBaseView {

	private Context context;

	private FindListLayout listLayout;

	private static final String TAG = "NearbyLatelyView";

	public FindFindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void initView() {
		listLayout = (FindListLayout) findViewById(R.id.find_tab_find_layout);
		listLayout.setupItems();
	}

	@Override
	public void onFinishRefresh() {
		AppLog.debug(TAG, "refreshFinish()");
	}

}
