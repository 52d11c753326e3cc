/*
 * Abstract base that collects tab views and titles through addTab, then in initViews binds them to
 * a MyViewpager sized to the display width and reports tab 0 as selected. Later page changes reach
 * subclasses through a TabPageChangeListener and onPagerPageSelected.
 */
package com.alvabex.fragment;

import android.app.Activity;
import android.view.View;

import com.alvabex.adapter.MyViewpagerAdapter;
import com.alvabex.listener.OnPageChangeListener;
import com.alvabex.view.MyViewpager;
import com.alvabex.view.TabBaseView;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public abstract class TabBaceFragment extends BaseFragment {
    private static final String TAG = "TabBaceFragment";
    private MyViewpager tabViewpager;
    private MyViewpagerAdapter tabAdapter;
    private List<String> tabTitles = new ArrayList<String>();
    ArrayList<View> tabViews = new ArrayList<View>();
    private OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);
    
    @Override
    protected void initViews(Activity activity, View view) {
        // At least one addTab call must come first, because the selection at the end of this
        // method reads index 0 of tabViews.
        tabViewpager = (MyViewpager) rootView.findViewById(R.id.tab_viewpager);
        // The tab strip gets the full display width in pixels.
        int tabWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        tabViewpager.setTabs(tabTitles, tabWidth, pageChangeListener);
        tabAdapter = new MyViewpagerAdapter(activity);
        tabAdapter.setData(tabViews,true);
        tabViewpager.setAdapter(tabAdapter);
        //默认选择第一项
        onPagerPageSelected(tabViews.get(0), 0, false);
    }
    
    public TabBaseView addTab(Activity activity,String tabName,int tabResId) {
        tabTitles.add(tabName);
        TabBaseView baseView= (TabBaseView)View.inflate(activity,tabResId,null);
        // Each tab view is initialised as it is added, before the pager exists.
        baseView.initView();
        tabViews.add(baseView);
        return baseView;
    }
    
    public abstract void onPagerPageSelected(View view,int selectedPage,boolean first);

    @Override
    public void onResume() {
        // There is no null check here, so initViews must have run before the first resume.
        tabViewpager.refresh();
        super.onResume();
    }
}
