/*
 * One page of global search over users, using search type "1". Picked users are kept as a JSON
 * array in the local store and shown in a history list beside a paged result list. search clears
 * the results and requests page 1. checkLoadMore requests pageIndex again when the list reaches
 * its end. The view and its wiring are built once and reused across onCreateView calls, and
 * openUserProfile opens a user's home page by uid.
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
import com.alvabex.activity.HomepageActivity;
import com.alvabex.adapter.GlobalSearchUserAdapter;
import com.alvabex.adapter.GlobalSearchUserResultAdapter;
import com.alvabex.common.model.User;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.GlobalSearcher;
import com.alvabex.util.IntentKeys;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearchUserFragment extends Fragment{
	private ListView resultListView;
	private ListView historyListView;
	GlobalSearchUserAdapter resultAdapter;
	private GlobalSearchUserResultAdapter historyAdapter;
    private View rootView;
    View refreshLayout;
    private View historyHeader;
  //是否正在加载下一页
  	boolean loading;
  	//底部加载更多的显示位置
  	int firstVisibleItem, visibleItemCount,totalItemCount;
	/**
	 * Set to 1 by search and sent unchanged by loadNextPage; nothing here advances it.
	 */
	int pageIndex;
	private String keyword;
	LinearLayout loadMoreLayout,loadMoreEmptyLayout;
	List<User> resultList = new ArrayList<User>();
	List<User> historyList = new ArrayList<User>();
  
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("adapter_user", "onCreateView");
		// Inflation, adapters, listeners and history loading run only on the first call.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.global_search_list_view, null);
			resultListView = (ListView) rootView.findViewById(R.id.global_search_list);
			historyListView = (ListView) rootView.findViewById(R.id.global_search_history_list);
			refreshLayout = rootView.findViewById(R.id.layout_global_search_refresh_list_include);
			
			loadMoreLayout = (LinearLayout) rootView.findViewById(R.id.load_more_list);
			loadMoreEmptyLayout = (LinearLayout) rootView.findViewById(R.id.load_more_list_null);
			
			historyHeader = inflater.inflate(R.layout.widget_layout_global_search_history_header_list, null);
			historyListView.addHeaderView(historyHeader);
			historyAdapter = new GlobalSearchUserResultAdapter(getActivity(), historyList);
			historyListView.setAdapter(historyAdapter);
			resultAdapter = new GlobalSearchUserAdapter(getActivity(), resultList);
			resultListView.setAdapter(resultAdapter);
			resultListView.setOnScrollListener(new GlobalSearchUserScrollListener(this));
			resultListView.setOnItemClickListener(new GlobalSearchUserItemClickListener(this));
			historyListView.setOnItemClickListener(new GlobalSearchUserPageItemClickListener(this));
			// A null listener still makes the header clickable, so it absorbs taps instead of
			// passing them to the list's item click listener.
			historyHeader.setOnClickListener(null);
			loadHistory();
		}
		// Detach from any earlier container first, because adding a view that still has a parent
		// throws IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
	    if (parent != null) {
	        parent.removeView(rootView);
	    }
		return rootView;
	}
	
	void checkLoadMore(int scrollState){
		try {
			// Example: first 5, visible 7 and total 12, while idle and not loading, gives 5+7 ==
			// 12 with 12 >= 9, so the next page is requested. Fewer than 9 rows never load more.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& (firstVisibleItem + visibleItemCount) == totalItemCount
				&& loading == false
				&& totalItemCount >= 9) {
					// Nothing in this class sets it back to false.
					loading = true;
					//加载下一页
					refreshLayout.setVisibility(View.VISIBLE);
					loadMoreEmptyLayout.setVisibility(View.GONE);
					loadMoreLayout.setVisibility(View.VISIBLE);
					loadNextPage();
			}
		}catch(Exception e){};
	}
	
	MobileBindListener resultListener = new GlobalSearchUserLoadCallback(this);
	Handler  handler = new GlobalSearchUserHandler(this);
	GlobalSearcher searcher = new GlobalSearcher(getActivity(), resultListener);
	
	private void loadHistory(){
		String history = SdkContext.getInstance().localStore.getString("historyUserSearch");
		if(history != null && !history.equals("")){
			// Replaces historyList with the parsed list instead of appending, then hands that new
			// list to the adapter.
			historyList= JSONArray.parseArray(history, User.class);
			historyAdapter.setData(historyList);
		}
	}
	
	/**
	 * Duplicates are found by uid and left where they are. An 11th user drops the oldest at index
	 * 0, and then the whole list is saved as JSON.
	 */
	public void addHistory(User user){
		if(user != null){
			boolean exists = false;
			for(User item : historyList){
				if(item.getUid().equals(user.getUid())){
					exists = true;
					break;
				}
			}
			if(!exists){
				historyList.add(user);
				if(historyList.size()>10){
					historyList.remove(0);
				}
				String history = JSONArray.toJSONString(historyList);
				SdkContext.getInstance().localStore.put("historyUserSearch", history);
			}
		}
	}
	
	public void search(String name){
		// Null or empty names are ignored, and the shown results stay.
		if(name!=null&&!name.equals("")){
			resultList.clear();
			this.keyword = name;
			this.pageIndex = 1;
			searcher.search(name,"1",pageIndex);
		}
	}
	
	public void loadNextPage(){
		searcher.search(this.keyword,"1",pageIndex);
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
	
	public void openUserProfile(String uid){
		Intent intent = new Intent(getActivity(),HomepageActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The uid goes under IntentKeys.userDataKey, and SINGLE_TOP reuses the page if it is
		// already on top.
		intent.putExtra(IntentKeys.userDataKey, uid);
		startActivity(intent);
	}
}
