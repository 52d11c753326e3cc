/*
 * Hosts a search screen over system labels. Typed text goes to GlobalSearchTextWatcher, and
 * searches run through SearchSysLabelsTask with GlobalSearchCallback as its listener. Results sit
 * in a SearchResultAdapter list whose row taps GlobalSearchItemClickListener handles. Each helper
 * is built with this activity, and afterSetContentView connects them to the views.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvabex.adapter.SearchResultAdapter;
import com.alvabex.common.model.SysLabel;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.task.SearchSysLabelsTask;
import com.brividor.R;

import java.util.ArrayList;

public class GlobalSearchActivity extends BaseTitleActivity {

	TextView noResultView;
	String TAG = "GlobalSearchActivity";
	SearchSysLabelsTask searchManager;
	SearchResultAdapter resultAdapter;
	LinearLayout moreLayout;
	ListView resultList;
	private EditText searchEt;
	AdapterView.OnItemClickListener itemClickListener = new GlobalSearchItemClickListener(this);
	ArrayList<SysLabel> labels = new ArrayList<SysLabel>();
	
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, GlobalSearchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_global_search);
		setTitle(R.string.global_search);	
		setLeftVisible(true);
	}
	
	/**
	 * Like the other listener fields, this is created when the instance is constructed, before
	 * onCreate runs.
	 */
	TextWatcher textWatcher = new GlobalSearchTextWatcher(this);
	
	@Override
	protected void afterSetContentView() {
		super.afterSetContentView();
		
		searchEt = (EditText)findViewById(R.id.global_search_et);		
		resultList = (ListView)findViewById(R.id.global_search_listview);
		moreLayout = (LinearLayout)findViewById(R.id.global_search_layout_more);
		noResultView = (TextView)findViewById(R.id.global_search_no_result);
		resultAdapter = new SearchResultAdapter(this);
		resultList.setAdapter(resultAdapter);
	    resultList.setOnItemClickListener(itemClickListener);
	    // searchListener is declared lower in the class, but as an instance field initializer it
	    // is already assigned before any lifecycle method runs, so it is not null here.
	    searchManager = new SearchSysLabelsTask(this, searchListener);
	    searchEt.addTextChangedListener(textWatcher);
		// Shows either the list or the more layout, never both: an empty list hides itself and
		// reveals moreLayout.
		if (resultList.getCount() == 0) {
			resultList.setVisibility(View.GONE);
			moreLayout.setVisibility(View.VISIBLE);
		} else {
			resultList.setVisibility(View.VISIBLE);
			moreLayout.setVisibility(View.GONE);
		}
	}
	
	private MobileBindListener searchListener = new GlobalSearchCallback(this);
}
