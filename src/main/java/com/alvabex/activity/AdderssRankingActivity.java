/*
 * Shows a ranking list for the logged-in user. afterSetContentView starts an AddressRankingLoader
 * with the session uid and sends its results to a TouristAwareCallback that is built with this
 * activity. It then attaches an adapter over the rankings list and looks up the network-error
 * view.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvabex.adapter.AddressRankingAdapter;
import com.alvabex.common.model.AddressRanking;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.AddressRankingLoader;
import com.alvabex.task.TouristAwareCallback;
import com.brividor.R;

import java.util.ArrayList;

public class AdderssRankingActivity extends BaseTitleActivity {
	
	String tag = "AdderssRankingActivity";
	private ListView listView;
	ArrayList<AddressRanking> rankings = new ArrayList<AddressRanking>();
	AddressRankingAdapter adapter;
	/**
	 * Built when the activity is constructed, with this activity passed as both arguments, so it
	 * exists before the loader is started.
	 */
	TouristAwareCallback presenter = new AddressRankingCallback(this,this);
	
	View networkErrorView;
	TextView emptyView;
	
	public static void start(Context context) {
		Intent it = new Intent();
		it.setClass(context, AdderssRankingActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(it);		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_layout_address_ranking);
		setTitle(getResources().getString(R.string.address_title));
		setTitleVisible(true);
		setLeftVisible(true);
		// The empty-list text view is found here, and the network-error view is found later in
		// afterSetContentView.
		emptyView = (TextView) findViewById(R.id.address_listview_null);
	}
	
	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		
		String uid = SdkContext.getInstance().session.uid;
		AddressRankingLoader loader = new AddressRankingLoader(this, uid, presenter);
		// The loader starts before the list view and adapter are assigned just below.
		loader.start();
		
		listView = (ListView) findViewById(R.id.address_listview);
		// The adapter receives the activity's rankings list, which is still empty at this point.
		adapter = new AddressRankingAdapter(this, rankings);
		listView.setAdapter(adapter);
		
		networkErrorView = findViewById(R.id.internet_not_work_layout);
	}
}
