/*
 * Binds a refreshable list to a tab, sends refresh and load-more requests and applies their
 * results through a handler. RefreshLayoutBase calls onRefresh2 or onLoadMore, each of which sets
 * action, checks canRefresh and calls loadData. TabBaseViewCallback later passes the reply to
 * handleData, moves the page on, sets canRefresh again and posts messages that TabBaseViewHandler
 * turns into onFinishRefresh or footer changes. initList must run before finishRefreshing, which
 * uses the refresh root it finds.
 */
package com.alvabex.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.alvabex.common.base.Page;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.alvabex.util.ImageLoader;
import com.brividor.R;

import java.util.Map;

/**
 * Base view for tabs that show a refreshable list.
 */
public abstract class TabBaseView extends RelativeLayout implements RefreshLayoutBase.RefreshListener {
    /**
     * Load-more footer, looked up once the view is attached; it can be null, so each sender of
     * footer messages checks it first.
     */
    View loadMoreView;

    public Page page;

    private static final String TAG = "TabBaceView";
    private static final int MSG_FINISH_REFRESH = 0;
    private static final int MSG_HIDE_LOAD_MORE = 1;
    private static final int MSG_SHOW_LOAD_MORE = 2;
    private static final int MSG_SHOW_NO_MORE = 3;
    public static final int ACTION_REFRESH = 0;
    public static final int ACTION_LOAD_MORE = 1;

    public boolean needsReload = true;
    public boolean endReached = false;
    Context context;

    /**
     * Built on the constructing thread's looper, so finish and footer messages run on that thread.
     */
    Handler uiHandler = new TabBaseViewHandler(this);

    /**
     * Stops requests from overlapping: cleared when a request starts and set again by the callback
     * on success or error.
     */
    public boolean canRefresh = true;
    public String uid;
    /**
     * Read by the callback to choose which follow-up messages to post.
     */
    int action;  // 0: refresh  1: loadmore
    public TouristAwareCallback requestCallback;

    private RefreshLayoutBase refreshRoot;
    private AbsListView listView;

    public TabBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        page =new Page();

        // Ten items per page.
        page.size = 10;
        initTitleBar();
        ImageLoader.init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadMoreView = findViewById(R.id.refresh_item_loadmore);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public abstract void initView();
    private void initTitleBar() {
        requestCallback = new TabBaseViewCallback(this, getContext());
    }

    @Override
    public void onRefresh2() {
        AppLog.log(TAG, "onRefresh() mCanRefresh : " + canRefresh);
        if (canRefresh) {
            action = ACTION_REFRESH;
            // A refresh always starts again from page 1.
            page.no = 1;
            loadData();
            canRefresh = false;
        }
    }

    @Override
    public void onLoadMore() {
        AppLog.log(TAG, "onRefresh() onLoadMore : " + canRefresh);
        if (canRefresh) {
            if (loadMoreView != null)
                uiHandler.sendEmptyMessage(MSG_SHOW_LOAD_MORE);
            // page.no is not changed here. The callback raised it after the last page that had
            // data: a refresh loads page 1 and moves to 2, then load-more asks for page 2.
            action = ACTION_LOAD_MORE;
            loadData();
            canRefresh = false;
        }
    }

    public int getAction() {
        return action;
    }

    /**
     * 处理返回的数据
     *
     * @param data
     * @param exception
     * @return True if new Data are returned, false otherwise.
     */
    public boolean handleData(Map<String, Object> data, RespError exception, int action) {
        // Always false in this class, so unless it is overridden the page number never moves on.
        return false;
    }

    public void loadData() {
        // In this class it only records that a reload is no longer due.
        needsReload = false;
    }

    /**
     * 下拉刷新的入口
     */
    public void initList(BaseAdapter adatper, AdapterView.OnItemClickListener itemClickListener,
                         RefreshLayoutBase.RefreshListener refreshListener) {
        // 获取可刷新控件
        refreshRoot = (RefreshLayoutBase) findViewById(R.id.refresh_root);
        // 设置可刷新控件的Listener
        setRefreshListener(refreshListener);
        // The list must sit inside the refresh root under this id.
        listView = (AbsListView) refreshRoot.findViewById(R.id.refresh_absListView);
        listView.setAdapter(adatper);
        ImageLoader.configure(listView, true, true);
        // With no item listener given, taps open the photo detail screen through
        // PhotoItemClickListener2.
        if (itemClickListener != null)
            listView.setOnItemClickListener(itemClickListener);
        else
            listView.setOnItemClickListener(new PhotoItemClickListener2(this));

    }

    public abstract void onFinishRefresh();

    private void setRefreshListener(RefreshLayoutBase.RefreshListener refreshListener) {
        refreshRoot.setRefreshListener(refreshListener);
    }

    public void finishRefreshing() {
        // Needs initList first, since refreshRoot is null until then.
        refreshRoot.finishRefresh();
    }
}
