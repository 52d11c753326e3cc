/*
 * Base for a swipeable tab strip whose pages are TabBaseView layouts. A subclass's setupTabs
 * override calls addTab for each page, then calls this class's setupTabs. That setup finds the
 * view pager in the root view, gives it the titles and the screen width, sets an adapter over the
 * pages and selects page 0. Page changes come back through TabPageChangeListener to
 * onPageSelected. Both constructors call setupTabs, so an overriding setupTabs runs before the
 * subclass's own field initializers and constructor body.
 */
package com.alvabex.view.myConcern;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alvabex.adapter.MyViewpagerAdapter;
import com.alvabex.listener.OnPageChangeListener;
import com.alvabex.view.MyViewpager;
import com.alvabex.view.TabBaseView;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public abstract class TabPager {

    private static final String TAG = "FindFragment";

    public View view;

    private MyViewpager pager;

    private MyViewpagerAdapter pagerAdapter;

    private List<String> titles = new ArrayList<String>();

    /** The views. */
    ArrayList<View> pages = new ArrayList<View>();

    private OnPageChangeListener pageListener = new TabPageChangeListener(this);

    public Context context;

    /**
     * Set only by the four-argument constructor; otherwise it keeps the default false.
     */
    public boolean autoLoad;

    /**
     * A value taken as given from the constructor; MyConcernTabs stores a uid here.
     */
    public String name;

    public View getView() {
        return view;
    }

    public TabPager(Context context, View root, String name) {
        this.context = context;
        this.name = name;
        view = root;
        setupTabs(this.context);
    }

    public TabPager(Context context, View root, String name, boolean autoLoad) {
        this.context = context;
        this.name = name;
        this.view = root;
        this.autoLoad = autoLoad;
        setupTabs(this.context);
    }

    public void setupTabs(Context context) {
        pager = (MyViewpager) view.findViewById(R.id.tab_viewpager);

        @SuppressWarnings("deprecation")
        int screenW = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        pager.setTabs(titles, screenW, pageListener);

        pagerAdapter = new MyViewpagerAdapter(context);
        pagerAdapter.setViews(pages, true);
        pager.setAdapter(pagerAdapter);
        // Calls the subclass hook for page 0 directly during setup; if no titled tab was added,
        // pages.get(0) throws IndexOutOfBoundsException.
        onPageSelected(pages.get(0), 0, false);
    }

    public abstract void onPageSelected(View newView, int position, boolean justClick);

    public TabBaseView addTab(Context context, String title, int id) {
        // A null title adds neither a title nor a page, so that view is inflated and initialized
        // but not placed in the pager. This keeps titles and pages the same length and
        // index-aligned.
        if (title != null) {
            titles.add(title);
        }
        // The layout root must be a TabBaseView, or this cast fails.
        TabBaseView view = (TabBaseView) View.inflate(context, id, null);
        view.initView();
        if (title != null) {
            pages.add(view);
        }
        return view;
    }
}
