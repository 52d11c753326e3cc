/*
 * Abstract base that keeps tab views and titles in two parallel lists. addTab fills them, then
 * initViews binds them to a NewGPSViewpager through MyViewpagerAdapter. A NewTabPageChangeListener
 * and the TopBarCallback set through setPagerListener are passed to the pager's setTabs, so a
 * subclass must set the callback first. selectTab reports a tab through onPagerPageSelected
 * without moving the pager.
 */
package com.alvabex.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alvabex.adapter.MyViewpagerAdapter;
import com.alvabex.listener.OnPageChangeListener;
import com.alvabex.view.NewGPSViewpager;
import com.alvabex.view.TabBaseView;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

/**
 *管理多个标签 抽象类
 *
 */

public  abstract class NewTabBaceFragment extends NewBaseFragment{
	private static final String TAG = "AlvaBexTabBaceFragment";
	private NewGPSViewpager tabViewpager;
	private MyViewpagerAdapter tabAdapter;
	private NewGPSViewpager.TopBarCallback pagerListener;
	private ViewGroup[] tabTitleViews;

	private List<String> tabTitles = new ArrayList<String>();
	/**
	 * Entry i here belongs to title i in tabTitles.
	 */
	ArrayList<View> tabViews = new ArrayList<View>();
	private OnPageChangeListener pageChangeListener = new NewTabPageChangeListener(this);
	
	public void setPagerListener(NewGPSViewpager.TopBarCallback listener) {
		pagerListener = listener;
	}

	@Override
	protected void initViews(Activity activity, View view) {

		 // Reads contentView, so it depends on createContentView having run first, as
		 // NewBaseFragment.onAttach ensures.
		 tabViewpager=(NewGPSViewpager)contentView.findViewById(R.id.tab_viewpager);
		tabAdapter = new MyViewpagerAdapter(activity);
		tabAdapter.setData(tabViews,true);
		tabViewpager.setAdapter(tabAdapter);
		tabViewpager.setTabs(tabTitles, pageChangeListener, pagerListener);

	}
	
	public TabBaseView addTab(Activity activity,String tabName,int tabResId) {
		tabTitles.add(tabName);
		// Unlike TabBaceFragment, initView is not called here; callers call it themselves.
		TabBaseView baseView= (TabBaseView)View.inflate(activity,tabResId,null);
		tabViews.add(baseView);
		return baseView;
	}
	
	public void selectTab(int index) {
		// Always passes first as false; index must fall within tabViews.
		onPagerPageSelected(tabViews.get(index), index, false);
	}

	@Override
	public void onResume() {
		// The pager is null until initViews has run, so the refresh is skipped in that case.
		if (tabViewpager != null) {
			tabViewpager.refresh();
		}
		super.onResume();
	}
	
	public abstract void onPagerPageSelected(View view,int selectedPage,boolean first);
	
	
	@Override
	public void setCurrentView(View newView) {
		if(newView != null) {
			super.setCurrentView(newView);
		}
	}
	
	public ViewGroup[] getTabTitleViews3(){
		return tabViewpager.getTabTitleViews();
	}

}
