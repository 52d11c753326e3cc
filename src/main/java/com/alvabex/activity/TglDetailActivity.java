/*
 * Shows the detail of one type. The title comes from the type-name extra. Once the layout exists,
 * the detail view is set up, given the type id and loaded.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvabex.view.TglDetailView;
import com.brividor.R;

public class TglDetailActivity extends BaseTitleActivity{

	public static String EXTRA_TYPE_ID = "typeid";
	public static String EXTRA_TYPE_NAME = "typename";

	/**
	 * Both extras are read back under these keys, the name in onCreate and the id in
	 * afterSetContentView.
	 */
	public static void start(Context context, String typeId, String typename) {
		Intent intent = new Intent();
		intent.setClass(context, TglDetailActivity.class);
		intent.putExtra(EXTRA_TYPE_ID, typeId);
		intent.putExtra(EXTRA_TYPE_NAME, typename);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	private TglDetailView detailView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_tgl_detail);
		setTitle(getIntent().getStringExtra(EXTRA_TYPE_NAME));
		setBackButton(true);
	}

	@Override
	public void afterSetContentView() {
		// initView runs before setTypeid, and loadData runs last so it uses the id.
		super.afterSetContentView();
		detailView = (TglDetailView)findViewById(R.id.world_tgl_detail);
		detailView.initView();
		detailView.setTypeid(getIntent().getStringExtra(EXTRA_TYPE_ID));
		detailView.loadData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
