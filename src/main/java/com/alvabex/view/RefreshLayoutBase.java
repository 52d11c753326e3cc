/*
 * Abstract LinearLayout for pull-to-refresh containers. It holds the context, an enabled flag and
 * the listener that takes refresh and load-more requests. Subclasses build their views in initView
 * and collapse their header in finishRefresh.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

public abstract class RefreshLayoutBase extends LinearLayout {
    public Context context;

    /**
     * The shown subclass checks this before moving its header on a drag; it is true by default.
     */
    public boolean refreshEnabled = true;

    public RefreshListener refreshListener;

    public interface RefreshListener {
        /**
         * 加载一页新的数据
         */
        abstract void onRefresh2();

        // 加载更多数据
        abstract void onLoadMore();
    }

    public RefreshLayoutBase(Context context) {
        super(context);
        this.context = context;
    }

    public RefreshLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public abstract void initView();

    /**
     * Does nothing by default; RefreshableClassifyLayout overrides it to fill its section row.
     */
    public void addButtons(List<Button> buttons) {

    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public abstract void finishRefresh();
}
