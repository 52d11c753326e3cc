/*
 * One page of global search over tag labels, using search type "2". A history list of searched tag
 * names, stored as one comma-separated string, sits beside the paged result list. search clears
 * the results and requests page 1. checkLoadMore requests pageIndex again once the list is
 * scrolled to its end. The view, adapters and listeners are built once and reused by later
 * onCreateView calls.
 */
package com.alvabex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvabex.activity.LabelDetailActivity;
import com.alvabex.adapter.LabelSearchAdapter;
import com.alvabex.adapter.TagHistoryAdapter;
import com.alvabex.common.model.Hot;
import com.alvabex.common.model.Label;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.GlobalSearcher;
import com.alvabex.util.IntentKeys;
import com.brividor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GlobalSearchTagFragment extends Fragment{
	private ListView resultListView;
	private ListView historyListView;
	LabelSearchAdapter resultAdapter;
	private TagHistoryAdapter historyAdapter;
	private View rootView;
	View refreshLayout;
	private View historyHeader;
	boolean loading;
	/**
	 * Compared by checkLoadMore; these are package-private and never set in this class.
	 */
	int firstVisibleItem, visibleItemCount,totalItemCount;
	int pageIndex;
	List<Label> resultList = new ArrayList<Label>();
	List<String> historyList = new ArrayList<String>();
	
	LinearLayout loadMoreLayout,loadMoreEmptyLayout;
	
	private String keyword;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("adapter_Tag", "onCreateView");
		if(rootView == null){
			rootView = inflater.inflate(R.layout.global_search_list_view, null);
			resultListView = (ListView) rootView.findViewById(R.id.global_search_list);
			historyListView = (ListView) rootView.findViewById(R.id.global_search_history_list);
			refreshLayout = rootView.findViewById(R.id.layout_global_search_refresh_list_include);
			
			loadMoreLayout = (LinearLayout) rootView.findViewById(R.id.load_more_list);
			loadMoreEmptyLayout = (LinearLayout) rootView.findViewById(R.id.load_more_list_null);
			
			historyHeader = inflater.inflate(R.layout.widget_layout_global_search_history_header_list, null);
			historyListView.addHeaderView(historyHeader);
			historyAdapter = new TagHistoryAdapter(getActivity(), historyList);
			historyListView.setAdapter(historyAdapter);
			resultAdapter = new LabelSearchAdapter(getActivity(), resultList);
			resultListView.setAdapter(resultAdapter);
			resultListView.setOnScrollListener(new GlobalSearchTagScrollListener(this));
			resultListView.setOnItemClickListener(new GlobalSearchTagItemClickListener(this));
			historyListView.setOnItemClickListener(new GlobalSearchTagPageItemClickListener(this));
			// A null listener still makes the header clickable, so taps on it never reach the
			// list's item click listener.
			historyHeader.setOnClickListener(null);
			loadHistory();
		}
		
		// Detached from any earlier container, since a view may have only one parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	void checkLoadMore(int scrollState){
		try {
			// All four must hold: idle, last row visible, no load running and at least 9 rows. For
			// example, 4 + 5 == 9 with 9 rows passes.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& (firstVisibleItem + visibleItemCount) == totalItemCount
				&& loading == false
				&& totalItemCount >= 9) {
					// Set before the request to block repeat requests; this class never clears it.
					loading = true;
					refreshLayout.setVisibility(View.VISIBLE);
					loadMoreEmptyLayout.setVisibility(View.GONE);
					loadMoreLayout.setVisibility(View.VISIBLE);
					loadNextPage();
			}
		}catch(Exception e){};
	}

	MobileBindListener resultListener = new GlobalSearchTagLoadCallback(this);
	Handler  handler = new GlobalSearchTagHandler(this);
	GlobalSearcher searcher = new GlobalSearcher(getActivity(), resultListener);
	
	private void loadHistory(){
		String history = SdkContext.getInstance().localStore.getString("historyTagSearch");
		if(history != null && !history.equals("")){
			// Entries are split on commas, so "cat,dog" loads as two tags.
			String array[] = history.split(",");
			// Arrays.asList is fixed-size, but addAll copies its items, so historyList stays
			// growable.
			List<String> array2 = Arrays.asList(array);
			historyList.addAll(array2);
			historyAdapter.setData(historyList);
		}
	}
	
	/**
	 * Skips null, empty and already saved tags. Past 10 entries, the oldest at index 0 is dropped.
	 */
	public void addHistory(String tag){
		if(tag != null && !tag.equals("")){
			boolean exists = false;
			for(String item : historyList){
				if(item.equals(tag)){
					exists = true;
					break;
				}
			}
			if(!exists){
				historyList.add(tag);
				if(historyList.size()>10){
					historyList.remove(0);
				}
				// Joins with commas and drops the trailing one: ["a","b"] gives "a,b," and then
				// "a,b".
				StringBuffer sb = new StringBuffer();
				for(String item:historyList){
					sb.append(item).append(",");
				}
				if(sb.length() >0 ){
					sb.deleteCharAt(sb.lastIndexOf(","));
				}
				SdkContext.getInstance().localStore.put("historyTagSearch", sb.toString());
			}
		}
	}
	
	public void search(String keywords){
		if(keywords!=null&&!keywords.equals("")){
			this.keyword = keywords;
			resultList.clear();
			this.pageIndex = 1;
			// Search type "2" here; the Manor page uses "3" and the user page "1".
			searcher.search(keywords,"2",pageIndex);
		}
	}
	
	/**
	 * Requests pageIndex as it stands; nothing here advances it.
	 */
	public void loadNextPage(){
		searcher.search(keyword,"2",pageIndex);
	}
	
	public void setHistoryVisible(boolean visible){
		if(historyListView != null){
			historyListView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	public void setResultVisible(boolean visible){
		if(resultListView != null){
			resultListView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	public void openTagDetail(String tagName){
		// Only the name is filled in, and the detail page gets it with type "0".
		Hot hot = new Hot();
		hot.name = tagName;
		Intent intent = new Intent(getActivity(), LabelDetailActivity.class);
		intent.putExtra(IntentKeys.hotKey,hot); 
		intent.putExtra(IntentKeys.hotTypeKey, "0"); 
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
}
