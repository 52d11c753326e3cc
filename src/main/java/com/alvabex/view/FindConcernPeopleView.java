/*
 * Shows a paged list of photo sets posted by followed users, with an interesting-people header
 * above it. loadData requests a page of sets starting from the current weight, and also asks the
 * header for its advert while the header has no users. handleData joins each returned set to its
 * author from the returned user list, appends the sets to photoSets and refreshes the adapter. The
 * join also collects the photo ids of matched sets and requests their statistics, and
 * applyStatistics copies those statistics onto the photos. A tourist session gets a login dialog
 * in place of a refresh.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alvabex.Popup.DialogManager;
import com.alvabex.adapter.SplendidnessGridAdapter;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.common.model.Statistical;
import com.alvabex.common.model.UserFriend;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.AppLog;
import com.alvabex.util.net.FComms;
import com.brividor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindConcernPeopleView extends TabBaseView implements  
										HeaderInterestingView.HeaderListener {
	/**
	 * The adapter is built on this list, so it is changed in place with clear and addAll and never
	 * replaced.
	 */
	private List<PhotoSet> photoSets = new ArrayList<PhotoSet>();

	/**
	 * A weight of -1 marks a request from the top; onRefresh2 resets it before each refresh.
	 */
	protected long weight = -1;
	public BaseAdapter adapter = null;
	
	private ListView listView;
	
	private Context context;
	
	private HeaderInterestingView headerView;
	
	/** 分享layout */
	private ShareLayout shareLayout;
	
	private View emptyView;
	
	private View notWorkLayout;
	
	private static final String TAG = "FindSplendidnessView";

	public FindConcernPeopleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Unlike the splendidness view, this adapter is built with the extra true argument.
		adapter = new SplendidnessGridAdapter(context, photoSets, true);
		this.context = context;
		// Each page request asks for five sets.
		page.size = 5;
		
	}
	
	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.refresh_absListView);
		// The header is attached here, before initList receives the adapter; setHeaderShown may
		// later remove it or add it back.
		listView.addHeaderView(getHeaderView());
		notWorkLayout = findViewById(R.id.internet_not_work_layout);
		initList(adapter, new FindConcernPeopleItemListener(this), this);
		// 这里初始化分享处理 -- 需要根据状态显示当前界面
		shareLayout = (ShareLayout) findViewById(R.id.alvabex_detail_sheare_layout);
		((SplendidnessGridAdapter) adapter).bindShareLayout(shareLayout);
		emptyView = (View) findViewById(R.id.concernpeople_null);
		
	}
	
	public View getHeaderView(){
		// Inflated once and reused, so setHeaderShown always removes or re-adds the same instance.
		if (headerView ==null){
			headerView = (HeaderInterestingView) View.inflate(getContext(), R.layout.widget_list_header_interesting, null);
			headerView.initViews(this);
		}
		return headerView;
	}

	@Override
	public void onFinishRefresh() {
		AppLog.debug(TAG, "refreshFinish()");
		finishRefreshing();
	}
	
	@Override	
	public void onRefresh2() {
		weight = -1;
		if(SdkContext.getInstance().session.isTourist) {
			DialogManager.getInstance(context).showTouristLoginDialog(context);
			// The refresh is skipped for tourists, and needsReload is set instead.
			needsReload = true;
		} else {
			super.onRefresh2();
		}
	}
	
	@Override
	public void loadData() {
		AlvabexSdk.getClient().getPhotoSetApi().loadConcernPhotoSets(weight, page, 1, requestCallback);
		// This relies on initView having created headerView through getHeaderView.
		if(headerView.getUserCount() == 0) {
			headerView.loadAdvert();
		}
	}

	@Override
	public boolean handleData(Map<String, Object> data, RespError error, int pageNo) {
		//列表带有头部时更新头部
		if(listView.getHeaderViewsCount()!=0){
			headerView.showNext();
		}
		if (data == null) {
			if (error != null){
				
				// Only these two error codes swap the list for the not-work layout; other errors
				// leave the views as they are.
				if( "1004".equals(error.code) || "1003".equals(error.code) ){
					notWorkLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
			return false;
		}
		
		// This uses the sets held before this page is added; the same check is repeated after the
		// append.
		emptyView.setVisibility(photoSets.size() > 0 ? View.GONE : View.VISIBLE);
		
		List<PhotoSet> list = (List<PhotoSet>)data.get(FComms.KEY_LIST);
		//关注图片的用户信息列表
		List<UserFriend> userList = (List<UserFriend>)data.get(FComms.KEY_USER_LIST);
		//如果图片列表或者头像列表为空，返回false
		if(list == null || list.size() == 0) return false;
		if(userList == null || userList.size() == 0) return false;
		//如果是重新获取数据，则清空list
		if (pageNo == 0) {
			photoSets.clear();
		}
		notWorkLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		//绑定图集合用户信息--至此图集的用户名,用户头像的url已经设置成功
		bindUsers(list, userList);
		//将新图集添加到图集列表中
		photoSets.addAll(list);
		//如果图集数目为空，则显示emptyView
		emptyView.setVisibility(photoSets.size() > 0 ? View.GONE : View.VISIBLE);
		//刷新并显示图集列表
		adapter.notifyDataSetChanged();
		return true;
	}
	
	// 绑定用户
	private void bindUsers(List<PhotoSet> photoSets, List<UserFriend> users) {
		// Keyed by uid; if a uid appears twice, the later user wins.
		Map<String, UserFriend> map = new HashMap<String, UserFriend>();
		//将已关注的用户信息列表转换为一个HashMap
		for (UserFriend user : users) 
			map.put(user.getUid(), user);
		
		List<String> photoIds = new ArrayList<String>();
		//遍历每个图集
		for (PhotoSet ps : photoSets) {
			//从已关注的用户信息列表里查找图集的创建者对应的用户信息
			UserFriend user = map.get(ps.getUid());
			// Only sets whose author is found get a name, icon and fan flag and add their photo
			// ids, so other sets are left out of the statistics request.
			if (user != null) {
				//给对应图集设置用户名和用户头像的url
				ps.setUname(user.getNick());
				ps.setIcon(user.getIcon());
				ps.setIsfan(user.isfan);
				for (GPSPhoto p : ps.getList())
					photoIds.add(p.getPid());
			}
		}
		//给图集列表填充完用户信息后，根据图集的图片列表给图集列表加载统计信息
		loadStatistics(photoIds, photoSets);
	}
	
	// 读用户/统计信息
	private void loadStatistics(List<String> photoIds, final List<PhotoSet> photoSets) {
		// The callback is given this view and only this page's sets.
		FindConcernPeopleCallback ccs  =new FindConcernPeopleCallback(this,context,photoSets);
		AlvabexSdk.getClient().getStatisticApi().getPhotoStatistics(photoIds, ccs);
	}
	/**
	 * 把统计信息写入图集中的每张图片
	 */
	final void applyStatistics(List<Statistical> sts,List<PhotoSet> photoSets2) {
		// Keyed by photo id; a photo with no entry is skipped and keeps its earlier values.
		Map<String, Statistical> map = new HashMap<String, Statistical>();
		for (Statistical st : sts)
			map.put(st.getPid(), st);
		
		for (PhotoSet ps : photoSets2)
			for (GPSPhoto p : ps.getList()) {
				Statistical st = map.get(p.getPid());
				if (st == null) continue;
				p.ispraise = st.getIspraise();
				p.iscollect = st.getIscollect();
				p.ptotal = st.getPtotal();
				p.ctotal = st.getCtotal();
			}
	}

	@Override
	public void setHeaderShown(boolean isShowHeader) {
		
		if(isShowHeader){ //移除头部
			// True removes the header; false adds it back only when none is attached, so it is
			// never added twice.
			listView.removeHeaderView(getHeaderView());
		}else{
			if(listView.getHeaderViewsCount()==0){		//如果listView未加载header过,添加
				listView.addHeaderView(getHeaderView());
			}
		}
	}

	public boolean initTitleBar() {
		// Reports whether the share panel is currently visible.
		return shareLayout.getVisibility()==View.VISIBLE;
	}

	public void hideShare() {
		shareLayout.setVisibility(View.GONE);
	}

}
