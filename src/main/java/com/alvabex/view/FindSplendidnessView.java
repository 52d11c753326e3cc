/*
 * Shows a paged list of featured photo sets, filtered by the selected channel keyword. loadData
 * requests a page with the current keyword, weight and sort. handleData stores the returned weight
 * and sort for the next request, joins the sets to their authors, appends them and refreshes the
 * adapter. The join collects photo ids and requests their statistics through
 * FindSplendidnessLoadCallback, and applyStatistics writes those statistics onto the photos.
 * Choosing a channel resets paging and refreshes; a refresh also reloads the channels when there
 * are none and clears weight and sort.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alvabex.adapter.SplendidnessGridAdapter;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.common.model.Statistical;
import com.alvabex.common.model.UserFriend;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.net.FComms;
import com.brividor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindSplendidnessView extends TabBaseView implements SplendidnessChannel.ChannelSelectListener {
	//图集列表
	private List<PhotoSet> photoSets = new ArrayList<PhotoSet>();

	/**
	 * -1 on a fresh refresh; each response's "weight" value replaces it and is sent with the next
	 * page.
	 */
	protected long weight = -1;
	private String sort;					//排序方式
	/**
	 * Null until a channel is picked; it is sent with every request.
	 */
	private String keyword;					//频道关键词
	public BaseAdapter adapter = null;
	
	private ListView listView;
	private SplendidnessChannel channel;
	
	private Context context;
	
	/** 分享layout */
	private ShareLayout shareLayout;
	
	private View notWorkLayout;
	
	private static final String TAG = "FindSplendidnessView";

	public FindSplendidnessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Built with the two-argument adapter constructor.
		adapter = new SplendidnessGridAdapter(context, photoSets);
		this.context=context;
		page.size = 5;
	}
	
	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.refresh_absListView);
		channel = (SplendidnessChannel)findViewById(R.id.splendidness_channel_layout);
		// The channel bar reports its selections back to this view through onChannelSelected.
		channel.init(this);
		initList(adapter, new FindSplendidnessItemClickListener(this), this);
		// 这里初始化分享处理 -- 需要根据状态显示当前界面
		shareLayout = (ShareLayout) findViewById(R.id.alvabex_detail_sheare_layout);
		((SplendidnessGridAdapter) adapter).bindShareLayout(shareLayout);
		notWorkLayout = (View)findViewById(R.id.internet_not_work_layout);
	}

	@Override
	public void onFinishRefresh() {
		AppLog.debug(TAG, "refreshFinish()");
		finishRefreshing();
	}
	
	@Override
	public void onRefresh2() {
		//频道为空时重新加载频道
		if(null!=channel&&!channel.hasChannels()){
			channel.reload();
		}
		// Weight and sort are cleared first so the refresh requests from the top.
		weight = -1;
		sort = null;
		super.onRefresh2();
	}
	
	@Override
	public void loadData() {
		AppLog.debug(TAG, "asyncRequestList() request splendidness and newB");	
		//拉图片列表
		AlvabexSdk.getClient().getPhotoSetApi().loadSplendidness(keyword, weight, sort, page, 1, requestCallback);
	}
	


	@Override
	public boolean handleData(Map<String, Object> data, RespError error, int pageNo) {
		if (data == null) {
			if (error != null){
				
				// For these two codes the not-work layout shows and the list is emptied; unlike
				// the people view, the list view itself stays visible.
				if( "1004".equals(error.code) || "1003".equals(error.code) ){
					notWorkLayout.setVisibility(View.VISIBLE);
					photoSets.clear();
					adapter.notifyDataSetChanged();
				}
			}
			return false;
		}
		notWorkLayout.setVisibility(View.GONE);
		//权值的获取
		Object weightStr = data.get("weight");
		if (weightStr != null) {
			// Expects a decimal number string; for example, "1024" gives 1024.
			weight = Long.valueOf(weightStr.toString());
		}
		//排序方式
		Object _sort = data.get("sort");
		if(_sort!=null){
			sort = _sort.toString();
		}
		//向服务器请求的图集，图集列表和用户列表
		List<PhotoSet> list = (List<PhotoSet>)data.get(FComms.KEY_LIST);
		List<UserFriend> userList = (List<UserFriend>)data.get(FComms.KEY_USER_LIST);
		
		//如果list 和 userList为空，返回false
		if(list == null || list.size() == 0) return false;
		if(userList == null || userList.size() == 0) return false;
		
		//如果是重新从第一页拉，则清空数据
		if (pageNo == 0) {
			photoSets.clear();
		}
		
		//通过用户的ID将用户信息填充到图集们
		bindUsers(list, userList);
		//在图集列表家尾部添加新的图集列表
		photoSets.addAll(list);
		adapter.notifyDataSetChanged();
		
		return true;
	}

	public boolean isShareShowing() {
		return null!=shareLayout&&shareLayout.getVisibility()==View.VISIBLE;
	}

	public void hideShare() {
		if (null!=shareLayout) 
			shareLayout.setVisibility(View.GONE);
	}
	

	@Override
	public void onChannelSelected(String keyword) {
		this.keyword = keyword;
		// The page number goes back to 1 before the refresh.
		page.no = 1;
		onRefresh2();
	}

	// 绑定用户
	private void bindUsers(List<PhotoSet> photoSets,List<UserFriend> users) {
		Map<String, UserFriend> map = new HashMap<String, UserFriend>();
		
		for (UserFriend user : users)
			map.put(user.getUid(), user);
		
		List<String> photoIds = new ArrayList<String>();
		// Unlike the people view, the photo ids of every set are collected, even when the set's
		// author is not found.
		for (PhotoSet ps : photoSets) {
			UserFriend user = map.get(ps.getUid());
			if (user != null) {
				ps.setUname(user.getNick());
				ps.setIcon(user.getIcon());
				ps.setIsfan(user.isfan);
			}
			
			for (GPSPhoto p : ps.getList())
				photoIds.add(p.getPid());
		}
		
		loadStatistics(photoIds, photoSets);
	}
	
	// 读用户/统计信息
	private void loadStatistics(List<String> photoIds,final List<PhotoSet> photoSets) {
		AlvabexSdk.getClient().getStatisticApi().getPhotoStatistics(photoIds, new FindSplendidnessLoadCallback(this, context,photoSets));
	}
	/**
	 * 把统计信息写入图集中的每张图片
	 */
	final void applyStatistics(List<Statistical> sts,List<PhotoSet> photoSets2) {
		// Keyed by photo id; each photo takes its praise and collect flags and its two totals from
		// its entry.
		Map<String, Statistical> map = new HashMap<String, Statistical>();
		for (Statistical st : sts)
			map.put(st.getPid(), st);
		//遍历本页面里的图集们的图片们
		for (PhotoSet ps : photoSets2)
			for (GPSPhoto p : ps.getList()) {
				Statistical st = map.get(p.getPid());
				//将统计信息写入GPSPhoto的四个域中
				p.ispraise = st.getIspraise();
				p.iscollect = st.getIscollect();
				p.ptotal = st.getPtotal();
				p.ctotal = st.getCtotal();
			}
	}
	
	/**
	 * 是否已有图集
	 */
	public boolean hasPhotos(){
		// True once at least one set is held.
		return  null!=photoSets&&photoSets.size()!=0;
	}
}
