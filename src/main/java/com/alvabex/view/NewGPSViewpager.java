/*
 * Tab strip plus ViewPager in which each tab has its own underline view, and that view's color
 * marks the selection. Pages are TabBaseView instances, set up the first time they are selected.
 * The tab bar is inflated apart from the pager layout and handed to the caller through
 * TopBarCallback. setAdapter must come before setTabs, because setTabs selects tab 0 and selection
 * reads pages from the adapter. Tab clicks, refresh and the page-change listener all go through
 * setTabCurrentItem.
 */
package com.alvabex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvabex.adapter.MyViewpagerAdapter;
import com.alvabex.listener.OnPageChangeListener;
import com.brividor.R;

import java.util.List;

public class NewGPSViewpager extends LinearLayout {

    private LinearLayout tabHost; // 标签host
    private TextView[] tabTitles; // 标签元素
    private ViewGroup[] tabTitleViews;
    private ViewPager viewPager; // 内容部分
    private Context context;
    OnPageChangeListener listener;
    private LinearLayout tabUnderline;
    private View topBar;
    private MyViewpagerAdapter adapter;
    private TopBarCallback topBarCallback;

    public NewGPSViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.widget_gpsviewpager_layout, this);
        // Inflated without a parent, so it is not attached here and is passed to the
        // TopBarCallback once the tabs are built.
        topBar = View.inflate(context, R.layout.widget_gpsviewpager_layout_topbar, null);
        tabHost = (LinearLayout) topBar.findViewById(R.id.tab_host);
        tabUnderline = (LinearLayout) topBar.findViewById(R.id.tab_underline);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    public void setTabs(List<String> tabs, OnPageChangeListener listener, TopBarCallback topBarCallback) {
        this.listener = listener;
        this.topBarCallback = topBarCallback;

        // A null list returns after storing both callbacks, before any tab is built.
        if (tabs == null) {
            return;
        }
        tabTitles = new TextView[tabs.size()];
        tabTitleViews = new ViewGroup[tabs.size()];

        LayoutInflater inflater = LayoutInflater.from(context);

        for (int i = 0, len = tabs.size(); i < len; i++) {
            ViewGroup tab = (ViewGroup) inflater.inflate(R.layout.widget_viewpager_layout_top_new, null);
            tabTitles[i] = (TextView) tab.findViewById(R.id.tabViewPager_text);
            tabTitles[i].setText(tabs.get(i));
            // Whole tab views are kept so callers can reach them through getTabTitleViews.
            tabTitleViews[i] = tab;

            // Full width with weight 1 splits the host evenly across the tabs.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER_VERTICAL;
            tab.setLayoutParams(params);
            tab.setOnClickListener(new TabClickListener(i));
            tabHost.addView(tab);
            // One underline view per tab, added in the same order, so underline i sits under tab
            // i.
            View view = new View(context);
            // Insets the underline 30 pixels on each side within its slot.
            params.leftMargin = 30;
            params.rightMargin = 30;
            tabUnderline.addView(view, params);
        }
        // The callback receives the top bar only after all tabs and underlines are in it.
        if (this.topBarCallback != null) this.topBarCallback.onTopBarReady(topBar);
        setTabCurrentItem(0);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    final void setTabCurrentItem(int position) {
        // pages are initialized lazily on first selection
        TabBaseView fragment = (TabBaseView) adapter.getPageView(position);
        // endReached serves as an initialized flag here, so initView runs once per page, the first
        // time its tab is selected.
        if (!fragment.endReached) {
            fragment.endReached = true;
            fragment.initView();
        }

        for (int i = 0; i < tabTitles.length; i++) {
            tabTitles[i].setTextColor(getResources().getColor(R.color.navigator_text_select));
        }

        // Only the selected title gets the underline select color.
        tabTitles[position].setTextColor(getResources().getColor(R.color.navigator_underline_select));
        viewPager.setCurrentItem(position);

        // Instead of animating, the selected underline is painted and all the others are made
        // transparent.
        int tabChilds = tabUnderline.getChildCount();
        for (int i = 0; i < tabChilds; i++) {
            View child = tabUnderline.getChildAt(i);
            if (i == position) {
                child.setBackgroundColor(context.getResources().getColor(R.color.ligeance_dynamic_underline_select));
            } else {
                child.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        }
    }

    public void refresh() {
        setTabCurrentItem(getCurrentItem());
    }

    public void setAdapter(MyViewpagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        // Swipes come back through this listener, which is given this view.
        viewPager.setOnPageChangeListener(new NewGPSViewpagerPageChangeListener(this));
    }

    public ViewGroup[] getTabTitleViews() {
        return tabTitleViews;
    }

    public interface TopBarCallback {
        void onTopBarReady(View top);
    }

    private class UnderlineAnimation extends TranslateAnimation {

        public UnderlineAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
            super(fromXDelta, toXDelta, fromYDelta, toYDelta);
            setFillAfter(true);
        }
    }

    private class TabClickListener implements OnClickListener {
        /**
         * Index this listener selects, fixed at construction.
         */
        private int tabIndex = -1;

        public TabClickListener(int tab) {
            tabIndex = tab;
        }

        @Override
        public void onClick(View v) {
            setTabCurrentItem(tabIndex);
        }
    }

}
