/*
 * Base for fragments that show several pages in an AlvaBexViewpager with a title strip. Subclasses
 * call setOnPageChangeListener and addTab for each page, then super.initViews, which hands the
 * collected views to a MyViewpagerAdapter and the titles plus both listeners to the pager. That
 * order matters, because the pager only gets what was set by then. Subclasses implement
 * onPageSelected to react to a page being shown.
 */
package com.alvabex.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alvabex.adapter.MyViewpagerAdapter;
import com.alvabex.view.AlvaBexViewpager;
import com.alvabex.view.TabBaseView;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AlvaBexTabBaceFragment extends BaseFragment {

	private static final String TAG = "AlvaBexTabBaceFragment";
	
	private ViewGroup[] tabTitleViews;
	private AlvaBexViewpager viewPager;
	private MyViewpagerAdapter viewPagerAdapter;
	private List<String> tabTitles = new ArrayList<String>();
	/**
	 * Kept index-aligned with tabTitles, because addTab appends to both together.
	 */
	ArrayList<View> tabViews = new ArrayList<View>();
	private AlvaBexViewpager.TopBarListener pageChangeListener;
	private com.alvabex.listener.OnPageChangeListener pageCallback = new FragmentPageChangeListener(this);

	public abstract void onPageSelected(View tabView,int position,boolean selectByUser);
	
	public void setOnPageChangeListener(AlvaBexViewpager.TopBarListener pageChangeListener){
		this.pageChangeListener = pageChangeListener;
	}
	
	@Override
	protected void initViews(Activity activity, View view) {
		viewPager = (AlvaBexViewpager) rootView.findViewById(R.id.tab_viewpager);
		viewPagerAdapter = new MyViewpagerAdapter(activity);
		viewPagerAdapter.setViews(tabViews, true);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setTabs(tabTitles,pageCallback,pageChangeListener);
	}
	
	
	/**
	 * The layout's root must be a TabBaseView, or the cast throws ClassCastException.
	 */
	public TabBaseView addTab(Activity activity,String tabName,int resId){
		tabTitles.add(tabName);
		TabBaseView tabBaseView = (TabBaseView)View.inflate(activity, resId, null);
		tabViews.add(tabBaseView);
		return tabBaseView;
	}
	
	/**
	 * Calls only the subclass callback, with selectByUser false. An index outside the added tabs
	 * throws IndexOutOfBoundsException.
	 */
	public void selectTab(int index){
		onPageSelected(tabViews.get(index),index,false);
	}
	
	@Override
	public void onResume(){
		// viewPager stays null until initViews runs.
		if(viewPager!=null){
			viewPager.refreshCurrentTab();
		}
		super.onResume();
	}
	
	@Override
	public void setHeaderView(View headView) {
		if(headView != null) {
			super.setHeaderView(headView);
		}
	}
	
	public ViewGroup[] getTabTitleViews2(){
		return viewPager.getTabTitleViews();
	}
	
	
	public void setTabVisible(boolean visible) {
		if(viewPager != null) {
			viewPager.setUnderlineVisible(visible);
		}
	}
	
}
