/*
 * Discovery screen with three swipeable tabs. initViews registers this fragment as the pager's
 * top-bar listener, adds the tabs and then runs the base setup; onTopBarReady makes the top bar
 * the header. Each tab loads its data the first time it is shown while its needsReload flag is
 * set. Opening the subscribe tab in a tourist session shows a login dialog. On resume it sets the
 * camera and search buttons and reports page start and end to Umeng analytics.
 */
package com.alvabex.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.alvabex.Popup.DialogManager;
import com.alvabex.activity.NewGloabalSearchActivity;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.AppLog;
import com.alvabex.view.FindConcernPeopleView;
import com.alvabex.view.FindFindView;
import com.alvabex.view.FindSplendidnessView;
import com.alvabex.view.FindTglView;
import com.alvabex.view.AlvaBexViewpager;
import com.alvabex.view.LigeanceSubscribeView;
import com.alvabex.view.TabBaseView;
import com.alvabex.widget.FriendPopupMenu;
import com.brividor.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 发现页面
 *
 */
public class FindFragment extends AlvaBexTabBaceFragment implements AlvaBexViewpager.TopBarListener{
	private static final String TAG = "FindFragment";
	
	/**
	 * Positions follow the addTab order in initViews: 0 is the tgl view, 1 hot photos, 2
	 * subscribe.
	 */
	private static final int TAB_TGL = 0;
	private static final int TAB_FIND = 1;
	private static final int TAB_SUBSCRIBE = 2;
	
	/**
	 * Start position passed to selectTab; by addTab order, position 0 is the tgl view.
	 */
	public static final int TAB_SPLENDID = 0;
	
	private FindTglView tglView;
	private FindSplendidnessView splendidnessView;
	private FindFindView findView;
	private FindConcernPeopleView concernPeopleView;
	private LigeanceSubscribeView subscribeView;
	/**
	 * Last index given to onPageSelected; onBackPressed reads it.
	 */
	private int currentPosition = TAB_SPLENDID;
	
	
	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_layout_find, null,false);
	}
	
	@Override
	protected void initViews(Activity activity, View view) {
		
		// Must come before super.initViews, which passes the listener to the pager.
		setOnPageChangeListener(this);
		
		tglView = (FindTglView) addTab(activity,getString(R.string.find_tabname_tgl),R.layout.find_tab_tgl);
		splendidnessView = (FindSplendidnessView) addTab(activity,getString(R.string.find_tabname_hot_photoes),R.layout.find_tab_splendidness);
		subscribeView = (LigeanceSubscribeView) addTab(activity, getString(R.string.nearby_subscibe), R.layout.ligeance_tab_layout_subscribe);
		
		super.initViews(activity, view);
		
		// Runs onPageSelected for position 0 so its data loads at start; selectTab does not move
		// the pager itself.
		selectTab(TAB_SPLENDID);
	}
	
	/**
	 * 刷新精彩.
	 */
	public void refreshSplendidness() {
		if(!splendidnessView.hasPhotos()) {
			splendidnessView.loadData();
		}
	}
	
	// 当选中某个tab的时候激发这个方法..
	@Override
	public void onPageSelected(View tabView,int index,boolean selectByUser){
		currentPosition = index;
		
		AppLog.log(TAG, "setPagerView()　position：　"+index);
		TabBaseView baseView = (TabBaseView) tabView;
		AppLog.log(TAG, "setPagerView()　autRefresh：　"+baseView.needsReload);
		
		
		// The flag is cleared before loading, so revisits skip loadData. Visiting position 2 twice
		// loads it once, unless something sets the flag again.
		if(baseView.needsReload){
			baseView.needsReload = false;
			baseView.loadData();
		}
		
		// Checked on every selection of position 2, after any load.
		if(TAB_SUBSCRIBE == index && SdkContext.getInstance().session.isTourist) {
			DialogManager.getInstance(mainActivity).showTouristLoginDialog(mainActivity);
		}
	}
	
	@Override
	public void onPause(){
		super.onPause();
		//umeng页面统计
		MobclickAgent.onPageEnd(TAG);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// The title-bar buttons belong to MainActivity, so they are set again on every resume.
		showCameraButton();
		showSearchButton();
		//umeng页面统计
		MobclickAgent.onPageStart(TAG);
	}
	
	
	
	private void showUploadAndSetting(){
		setRightButtonVisible(true);
		setLeftButtonVisible(true);
		setRightIcon(R.drawable.btn_upload);
		setLeftIcon(R.drawable.btn_setting);
	}
	
	private void hideTopBarButtons(){
		setRightButtonVisible(false);
		setLeftButtonVisible(false);
	}
	
	@Override
	public void onMenuClick(){
		super.onMenuClick();
		mainActivity.showPublishModeIfLoggedIn();
		
	}
	
	@Override
	public void onSearchClick() {
		super.onSearchClick();
		NewGloabalSearchActivity.start(getActivity());
	}
	
	FriendPopupMenu searchMenu;
	AdapterView.OnItemClickListener menuItemListener = new FindMenuItemClickListener(this);
	private void showSearchMenu(){
		String menuItems2[] = { "搜索"};
		if (searchMenu == null) {
			searchMenu = new FriendPopupMenu(this.getActivity(),menuItems2, menuItemListener, null);
		}
		if (searchMenu.isShowing()) {
			searchMenu.dismiss();
		} else {
			searchMenu.show(getTitleBar());
		}
	}
	
	/**
	 * 处理返回键,如果正在显示精彩的分享,则进行隐藏.
	 * @return	true为返回退出.
	 */
	@Override
	public boolean onBackPressed() {
		// Position 1 holds the hot photos view. Returning false reports that the press only closed
		// its share panel.
		if(currentPosition == 1 && splendidnessView.isShareShowing()) {
		    splendidnessView.hideShare();
			return false;
		}
		return true;
	}
	
	@Override
	public void onTopBarReady(View topbar) {
		setHeaderView(topbar);
	}


	private void showCameraButton(){
		setLeftButtonVisible(true);
		setLeftIcon(R.drawable.global_camera_right_img);
	}

	private void showSearchButton(){
		setRightButtonVisible(true);
		setRightIcon(R.drawable.global_searh_left_img);
	}
}
