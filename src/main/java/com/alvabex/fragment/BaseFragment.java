/*
 * Base for the app's fragments: the content view is built once, when the fragment first attaches,
 * and that same view is returned by each onCreateView. The host must be MainActivity. Most
 * remaining methods just forward title-bar text, icons and visibility to it, so they need onAttach
 * to have run.
 */
package com.alvabex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvabex.activity.MainActivity;

/**
 * 应用所有Fragment的基类.
 */
public abstract class BaseFragment extends Fragment {
	/**当前Fragment的HeaderView.*/
	private View headerView;
	/**
	 * Built once and reused across detach and reattach, so the view and its state survive.
	 */
	protected View rootView;
	public MainActivity mainActivity;
	
	@Override
	public void onAttach(Activity activity) {
		// Throws ClassCastException if the host activity is not a MainActivity.
		mainActivity = (MainActivity) activity;
		
		// createContentView and initViews run once per fragment instance; later attaches keep the
		// first view.
		if(rootView == null) {
			rootView = createContentView(activity.getLayoutInflater());
			initViews(activity, rootView);
		}
		
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view may have only one parent, and the kept rootView can still sit in an earlier
		// container. removeAllViewsInLayout clears all of that container's children before the
		// view is returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return rootView;
	}

	/**
	 * 创建内容View的方法.
	 */
	protected abstract View createContentView(LayoutInflater inflater);

	/**
	 * 初始化View的方法,里面可以调用view.findViewById和其他操作.
	 */
	protected abstract void initViews(Activity activity, View view);

	public void setTitle(int resId) {
		mainActivity.setTitle(resId);
	}

	public void setTitle(CharSequence text) {
		mainActivity.setTitle(text);
	}

	/**
	 * 快捷设置HeaderView的方法.
	 * @param headView 要设置的HeaderView,如果为null,则不作任何操作,此方法主要是相当于一个过滤器.
	 */
	public void setHeaderView(View headView) {
		if(headView != null) {
			this.headerView = headView;
		}
	}

	/**
	 * 返回当前设置的Fragment的HeaderView.
	 * @return 当前视图的HeaderView,可以为null.
	 */
	public View getHeaderView() {
		return headerView;
	}

	public void showSelf() {
		mainActivity.updateTitleFromFragment(this);
	}
	
	public void onMenuClick() {
		
	}
	
	public void onSearchClick() {
		
	}
	
	public void setNavBarVisible(boolean visible){
		mainActivity.setNearbyRedPointVisible(visible);
	}
	
	public void setSearchVisible(boolean visible){
		mainActivity.setMessageRedPointVisible(visible);
	}
	
	/**
	 * Default is true; FindFragment returns false when it handled the back press itself.
	 */
	public boolean canGoBack(){
		return true;
	}
	
	public void setBackButtonVisible(boolean visible){
		mainActivity.setBottomBarVisible(visible);
	}
	
	public void setRightButtonVisible(boolean visible){
		mainActivity.setRightViewVisible(visible);
	}
	
	public void setLeftButtonVisible(boolean visible){
		mainActivity.setLeftViewVisible(visible);
	}
	
	public void setRightText(String text){
		mainActivity.setLeftText(text);
	}
	
	public void setLeftText(String text){
		mainActivity.setRightText(text);
	}
	
	public void setRightIcon(int iconId){
		mainActivity.setLeftIcon(iconId);
	}
	
	public void setLeftIcon(int iconId){
		mainActivity.setRightIcon(iconId);
	}
	
	public View getTitleBar(){
		return mainActivity.getRightView();
	}
	
	
	public boolean onBackPressed() {
		return true;
	}
}
