/*
 * One page of global search over Manor results, using search type "3". Two lists share one layout:
 * a history of picked items, kept in the local store as a JSON array, and paged results. search
 * clears the results and asks GlobalSearcher for page 1. checkLoadMore, given a scroll state,
 * requests pageIndex again when the list is scrolled to its end. The view, its adapters and its
 * listeners are built once and reused by later onCreateView calls.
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

import com.alibaba.fastjson.JSONArray;
import com.alvabex.activity.LigeanceDetailActivity;
import com.alvabex.adapter.ManorHistoryAdapter;
import com.alvabex.adapter.ManorResultAdapter;
import com.alvabex.common.model.Manor;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.GlobalSearcher;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearchLigeanceFragment extends Fragment{
	private ListView resultListView;
	private ListView historyListView;
	ManorResultAdapter resultAdapter;
	private ManorHistoryAdapter historyAdapter;
	private View rootView;
	View refreshLayout;
	private View historyHeader;
	boolean loading;
	/**
	 * Compared by checkLoadMore; these are package-private and never set in this class.
	 */
	int firstVisibleItem, visibleItemCount,totalItemCount;
	/**
	 * search sets it to 1, and loadNextPage sends it unchanged, since nothing here advances it.
	 */
	int pageIndex;
	LinearLayout loadMoreLayout,loadMoreEmptyLayout;
	List<Manor> resultList = new ArrayList<Manor>();
	List<Manor> historyList = new ArrayList<Manor>();
	private String keyword;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("adapter_ligeance", "onCreateView");
		if(rootView == null){
			rootView = inflater.inflate(R.layout.global_search_list_view, null);
			resultListView = (ListView) rootView.findViewById(R.id.global_search_list);
			historyListView = (ListView) rootView.findViewById(R.id.global_search_history_list);
			refreshLayout = rootView.findViewById(R.id.layout_global_search_refresh_list_include);
			
			loadMoreLayout = (LinearLayout) rootView.findViewById(R.id.load_more_list);
			loadMoreEmptyLayout = (LinearLayout) rootView.findViewById(R.id.load_more_list_null);
			
			historyHeader = inflater.inflate(R.layout.widget_layout_global_search_history_header_list, null);
			historyListView.addHeaderView(historyHeader);
			resultAdapter = new ManorResultAdapter(getActivity(), resultList);
			historyAdapter = new ManorHistoryAdapter(getActivity(), historyList);
			historyListView.setAdapter(historyAdapter);
			resultListView.setAdapter(resultAdapter);
			resultListView.setOnScrollListener(new GlobalSearchScrollListener(this));
			resultListView.setOnItemClickListener(new ManorItemClickListener(this));
			
			historyListView.setOnItemClickListener(new CircleItemClickListener(this));
			// A null listener still makes the header clickable, so taps on it stop there instead
			// of reaching the list's item click listener.
			historyHeader.setOnClickListener(null);
			loadHistory();
		}
		
		// A view may have only one parent, so it is detached from any earlier container before
		// being returned for a new one.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	void checkLoadMore(int scrollState){
		try {
			// Example: first 3, visible 6 and total 9, while idle and not loading, gives 3+6 == 9
			// and 9 >= 9, so the next page loads. A list of 8 items never triggers it.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& (firstVisibleItem + visibleItemCount) == totalItemCount
				&& loading == false
				&& totalItemCount >= 9) {
					// Set before the request so further idle events cannot send it again; this
					// class never resets it.
					loading = true;
					refreshLayout.setVisibility(View.VISIBLE);
					loadMoreEmptyLayout.setVisibility(View.GONE);
					loadMoreLayout.setVisibility(View.VISIBLE);
					loadNextPage();
			}
		}catch(Exception e){};
	}

	MobileBindListener resultListener = new ClistCallback(this);
	Handler  handler = new GlobalSearchLigeanceHandler(this);
	GlobalSearcher searcher = new GlobalSearcher(getActivity(), resultListener);
	
	private void loadHistory(){
		String history = SdkContext.getInstance().localStore.getString("historyLigeanceSearch");
		// Null or an empty string means there is no saved history.
		if(history != null && !history.equals("")){
			List<Manor> array = JSONArray.parseArray(history, Manor.class);
			historyList.addAll(array);
			historyAdapter.setData(historyList);
		}
	}
	
	/**
	 * Dedupes by circle id and leaves an existing entry in place. The list is capped at 10 by
	 * dropping index 0, so an 11th item removes the oldest. The whole list is then rewritten to
	 * the store.
	 */
	public void addHistory(Manor manor){
		if(manor != null){
			boolean exists = false;
			for(Manor item : historyList){
				if(item.getCircleid().equals(manor.getCircleid())){
					exists = true;
					break;
				}
			}
			if(!exists){
				historyList.add(manor);
				if(historyList.size()>10){
					historyList.remove(0);
				}
				String history = JSONArray.toJSONString(historyList);
				SdkContext.getInstance().localStore.put("historyLigeanceSearch", history);
			}
		}
	}
	
	public void search(String keywords){
		// Null or empty keywords are ignored, and the current results stay.
		if(keywords!=null&&!keywords.equals("")){
			this.keyword = keywords;
			resultList.clear();
			this.pageIndex = 1;
			searcher.search(keywords,"3",pageIndex);
		}
	}
	
	public void loadNextPage(){
		searcher.search(keyword,"3",pageIndex);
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
	
	public void openDetail(String circleId){
		Intent intent = new Intent(getActivity(),LigeanceDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("circleid", circleId);
		startActivity(intent);
	}
}
