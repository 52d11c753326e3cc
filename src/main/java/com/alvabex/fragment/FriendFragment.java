package com.alvabex.fragment;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alvabex.activity.NewGloabalSearchActivity;
import com.alvabex.view.AlvaBexViewpager;
import com.alvabex.widget.FriendPopupMenu;
import com.brividor.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 好友Fragment.
 */
public class FriendFragment extends AlvaBexTabBaceFragment implements AlvaBexViewpager.TopBarListener{
	private String TAG = "FriendFragment";
	/**
	 * Holds the requested dot state until initViews can apply it.
	 */
	private boolean informDotVisible;
	private View informView;
	private String currentTabTitle = "";
	private ViewGroup[] tabs;
	
	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_layout_friend, null,false);
	}
	
	@Override
	protected void initViews(Activity activity, View view) {
		
		setOnPageChangeListener(this);
		addTab(activity,getString(R.string.friend_tabname_im),R.layout.friend_tab_im);
		
		informView = addTab(activity,getString(R.string.friend_tabname_inform),R.layout.friend_tab_inform);
		
		addTab(activity,getString(R.string.friend_tabname_goodfriend),R.layout.friend_tab_goodfriend);
		
		
		
		super.initViews(activity, view);
		
		// Applied after super.initViews, once the tab title views exist.
		updateInformDot(informDotVisible);
		
	}
	
	@Override
	public void onPageSelected(View tabView,int index,boolean selectByUser){
		setSearchVisible(false);
		// tabs is null until updateInformDot has fetched the title views. Each title group is read
		// as having its label TextView as child 0.
		if(tabs != null) {
			currentTabTitle = ((TextView)tabs[index].getChildAt(0)).getText().toString();
			// 如果当前选中的是通知,则隐藏红点提示.
			if(getString(R.string.friend_tabname_inform).equals(currentTabTitle)) {
				updateInformDot(false);
			}
		}
	}
	
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume(){
		super.onResume();
		setSearchVisible(false);
		// Coming back while the inform tab is current keeps its dot hidden.
		if(getString(R.string.friend_tabname_inform).equals(currentTabTitle)) {
			updateInformDot(false);
		}
		//设置顶部MenuView
		showCameraButton();
		showSearchButton();
		MobclickAgent.onPageStart(TAG);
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
	AdapterView.OnItemClickListener menuItemListener = new FriendTabClickListener(this);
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
	
	Handler messageHandler = new FriendHandler(this);
	
	@Override
	public void onTopBarReady(View topbar) {
		setHeaderView(topbar);
	}

	/**
	 * The tab is found by its title text, not its index, so the order of the addTab calls doesn't
	 * matter. Child 1 of the matching title group is the dot. Any exception is only printed, and
	 * the dot then stays as it was.
	 */
	public void updateInformDot(boolean visible) {
		try {
			tabs = getTabTitleViews2();
			if(tabs != null) {
				for(ViewGroup vg : tabs) {
					String text = ((TextView)vg.getChildAt(0)).getText().toString();
					if(getString(R.string.friend_tabname_inform).equals(text)){
						vg.getChildAt(1).setVisibility(visible ? View.VISIBLE : View.GONE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only stores the state; no view changes. It is applied the next time initViews runs.
	 */
	public void setInformDotVisible(boolean visible) {
		informDotVisible = visible;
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
