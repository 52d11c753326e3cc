/*
 * Turns finger drags into header moves, refresh calls and load-more calls for a layout with a
 * hidden header, which holds a row of section buttons, above one scrolling child.
 * dispatchTouchEvent watches each gesture for a fast upward swipe while a list shows its last
 * item, and fires onLoadMore on release. onInterceptTouchEvent takes over a downward drag once the
 * child is scrolled to its top. onTouchEvent then moves the header by changing its top margin, and
 * handleRelease picks a resting state, which computeScroll applies while the Scroller runs.
 * refreshing blocks drags until finishRefresh hides the header.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.alvabex.util.AppLog;
import com.brividor.R;

import java.util.List;

public class RefreshableClassifyLayout extends RefreshLayoutBase {
    private View headerView;
    private ImageView arrowView;
    private ImageView progressView;
    private LinearLayout sectionLayout;
    private Scroller scroller;
    /**
     * STATE_NORMAL means hidden, STATE_RELEASE half shown and STATE_REFRESHING fully shown;
     * computeScroll reads it to choose the header's margin.
     */
    private int state = STATE_NORMAL;
    private TextView hintView;
    private TextView timeView;
    private TextView refreshingTextView;

    // 下拉文字
    private String pullDownText;
    // 释放文字
    private String releaseText;

    /**
     * A negative margin that hides the header, whose height is its negation: at -60 the header is
     * 60 px tall and margin 0 shows it fully. initView replaces this default with a dimension
     * resource.
     */
    private int headerTopMargin = -60;
    /**
     * Raw screen Y of the last touch event, shared by all three touch methods, so each drag step
     * is measured from the previous event.
     */
    private int lastY;

    private Long refreshTime = null;
    private boolean scrollLocked = false;
    /**
     * True from a refresh that reached a listener until finishRefresh; while it is set, moveHeader
     * ignores drags.
     */
    private boolean refreshing = false;
    /**
     * Set when the current gesture qualifies for load-more, then used and cleared on release.
     */
    private boolean pendingLoadMore = false;
    /**
     * Cleared when this layout takes over a downward pull and set again on release, so load-more
     * is only checked for gestures that were not taken over.
     */
    private boolean touchAtTop = true;
    /**
     * Records at finger down whether a list child showed its last item, which onLoadMore requires.
     */
    private boolean atListEnd = false;

    private static final String LOG_TAG = "RefreshableClassify";
    private static final int STATE_NORMAL = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_REFRESHING = 2;

    /**
     * This constructor does not call initView, so the caller must call it before any touch or
     * addButtons call, since those use the header's views.
     */
    public RefreshableClassifyLayout(Context context) {
        super(context);
    }

    public RefreshableClassifyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void initView() {
        // Its offsets are never applied to the header; it only sets how long computeScroll keeps
        // running after each startScroll.
        scroller = new Scroller(context);
        headerView = LayoutInflater.from(context).inflate(R.layout.widget_layout_refresh_ctop, null);
        arrowView = (ImageView) headerView.findViewById(R.id.indicator);
        progressView = (ImageView) headerView.findViewById(R.id.progress);
        hintView = (TextView) headerView.findViewById(R.id.refresh_hint);
        timeView = (TextView) headerView.findViewById(R.id.refresh_time);
        sectionLayout = (LinearLayout) headerView.findViewById(R.id.classified_section);
        refreshingTextView = (TextView) headerView.findViewById(R.id.refreshing_text);
        headerTopMargin = context.getResources().getDimensionPixelSize(R.dimen.refresh_top_margintop);

        // A height of -headerTopMargin with a top margin of headerTopMargin puts the header just
        // above the visible area. As the first child it sits at index 0, which is why isChildAtTop
        // looks at index 1.
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, -headerTopMargin);
        topParams.topMargin = headerTopMargin;
        topParams.gravity = Gravity.CENTER;
        addView(headerView, topParams);

        pullDownText = context.getResources().getString(R.string.widget_refresh_down_text);
        releaseText = context.getResources().getString(R.string.widget_refresh_release_text);
    }

    @Override
    public void addButtons(List<Button> buttons) {
        // Zero width with weight 1 gives every button an equal share of the row; the one params
        // object is reused for each button.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        // 实现按钮居中显示
        layoutParams.gravity =  Gravity.CENTER;
        for(Button btn : buttons) {
            sectionLayout.addView(btn, layoutParams);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Event struct: ACTION_DOWN, ACTION_MOVE+, CANCEL|UP
        int y = (int) event.getRawY();
        int action = event.getAction();
        AppLog.log(LOG_TAG, "onTouchEvent() action: " + action);
        switch (action) {
            // On finger press
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            // On finger release
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.i(LOG_TAG, "ACTION_UP");
                handleRelease();
                // Re-arms the load-more check for the next gesture after a pull.
                touchAtTop = true;
                break;
            // Finger held and dragged
            case MotionEvent.ACTION_MOVE:
                Log.i(LOG_TAG, "ACTION_MOVE");
                // A positive m means the finger moved down since the last event.
                int m = y - lastY;
                AppLog.log(LOG_TAG, "onTouchEvent m : " + m);
                if (!scrollLocked)
                    moveHeader(m);

                lastY = y;
                break;
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    //  Finger released, fling or reset the header
    private void handleRelease() {
        LayoutParams topParams = (LayoutParams) headerView.getLayoutParams();
        Log.i(LOG_TAG, "fling()" + topParams.topMargin);
        // Picks the resting state from how far the header is out. With headerTopMargin -60, margin
        // 10 starts a refresh, -20 (between -30 and 0) settles half open, and -40 or exactly 0
        // hides it.
        if(topParams.topMargin > 0) {
            state = STATE_REFRESHING;
            // 开始刷新数据
            startRefresh(topParams);

        } else if (topParams.topMargin < 0
                && topParams.topMargin > headerTopMargin / 2) {
            state = STATE_RELEASE;
            //  滚动至一半
            scrollToHalf(topParams);
        } else {
            state = STATE_NORMAL;
            // 直接隐藏分类
            scrollToHide(topParams);
        }
    }

    /**
     *
     * 滚动到完全隐藏
     *
     */
    private void scrollToHide(LayoutParams topParams) {
        int topMargin;
        topMargin = topParams.topMargin;
        // Only the scroller's running time matters; with STATE_NORMAL, computeScroll puts the
        // header at headerTopMargin.
        scroller.startScroll(0, topMargin, 0, headerTopMargin);
        invalidate();
    }

    /**
     * 开始刷新数据，并滚动分类的位置
     * @param topParams
     */
    private void startRefresh(LayoutParams topParams) {
        Log.i(LOG_TAG, "refresh()");
        int topMargin = topParams.topMargin;
        // 隐藏顶部箭头
        arrowView.setVisibility(View.GONE);
        // 显示刷新动画
        progressView.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
        // 显示“正在加载”
        refreshingTextView.setVisibility(View.VISIBLE);

        // Margin 0 shows the header exactly; computeScroll uses 0 for STATE_REFRESHING.
        scroller.startScroll(0, topMargin, 0, 0 - topMargin);
        invalidate();
        // Start calling listeners
        if (refreshListener != null) {
            refreshListener.onRefresh2();
            refreshing = true;
        }
    }

    /**
     * 滚动到一半
     * @param topParams
     */
    private void scrollToHalf(LayoutParams topParams) {
        int topMargin = topParams.topMargin;
        // computeScroll places the header at headerTopMargin / 2, -30 for -60, leaving half of it
        // visible.
        scroller.startScroll(0, topMargin, 0, headerTopMargin / 2);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs on each redraw while the scroller is active. The header is set straight to the
        // fixed margin for the current state rather than to the scroller's position, and
        // invalidate keeps frames coming until the scroller ends.
        if (scroller.computeScrollOffset()) {
            LayoutParams topParams = (LayoutParams) headerView.getLayoutParams();

            int topMargin = headerTopMargin;
            if (state == STATE_RELEASE) {
                topMargin = headerTopMargin / 2;
            } else if (state == STATE_REFRESHING) {
                topMargin = 0;
            }
            topParams.topMargin = topMargin;
            headerView.setLayoutParams(topParams);
            headerView.invalidate();
            invalidate();
        }
    }

    private void moveHeader(int m) {
        if (!refreshing && refreshEnabled) {
            LayoutParams topParams = (LayoutParams) headerView
                    .getLayoutParams();
            int topMargin = (int) (topParams.topMargin + m);
            // Stop pulling down once the header is fully out
            if (m > 0 && topMargin > headerTopMargin * -1)
                return;
            topParams.topMargin = topMargin;
            headerView.setLayoutParams(topParams);
            headerView.invalidate();
            invalidate();
            // Each drag step restores the pull look, which undoes the loading indicators that
            // startRefresh showed.
            timeView.setVisibility(View.VISIBLE);
            if (refreshTime != null) {
                setRefreshTime(refreshTime);
            }
            hintView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            refreshingTextView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            // 头部完全拉出
            if (topParams.topMargin > 0) {
                hintView.setText(R.string.widget_refresh_release_text);
                arrowView.setImageResource(R.drawable.refresh_arrow_up);

                // 头部未完全拉出
            } else {
                hintView.setText(R.string.widget_refresh_down_text);
                arrowView.setImageResource(R.drawable.refresh_arrow_down);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        AppLog.log(LOG_TAG, "onInterceptTouchEvent() action: " + action);
        int y = (int) ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int m = y - lastY;
                lastY = y;
                // Takes over only a downward step of more than 3 px while the child is at its top;
                // later moves then go to onTouchEvent.
                if (m > 3 && isChildAtTop()) {
                    touchAtTop = false;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isChildAtTop() {
        // Child 0 is the header, so child 1 is the scrolling content; with no such child the
        // result is false.
        if (getChildCount() > 1) {
            View refreshedChild = getChildAt(1);
            if (refreshedChild != null) {
                // A list counts as at its top when its first visible position is 0 and its first
                // child's top is within 3 px of the list's top padding; a list with no child views
                // is never at its top.
                if (refreshedChild instanceof AbsListView)
                    return ((AbsListView) refreshedChild).getChildAt(0) == null ? false
                            : Math.abs(((AbsListView) refreshedChild)
                            .getChildAt(0).getTop()
                            - ((AbsListView) refreshedChild)
                            .getListPaddingTop()) < 3
                            && ((AbsListView) refreshedChild)
                            .getFirstVisiblePosition() == 0;
                else if (refreshedChild instanceof ScrollView)
                    return ((ScrollView) refreshedChild).getScrollY() == 0;
                else
                    Toast.makeText(context,
                            "child view is not instanceof AbsListView or ScrollView",
                            Toast.LENGTH_LONG).show();
            }
        }
        // Child types other than lists and ScrollView show a toast and end here, so a pull is
        // never taken over for them.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int y = (int) ev.getRawY();
        AppLog.log(LOG_TAG, "dispatchTouchEvent() action: " + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // True when some list child shows its last item. There is no break, so a down
                // event also runs the move checks below.
                atListEnd = !isListAtBottom();
            case MotionEvent.ACTION_MOVE:
                // lastY is updated by the intercept and touch handlers, which run after this one,
                // so m is the step since the previous event.
                int m = y - lastY;
                if (touchAtTop) {
                    // A step below headerTopMargin, an upward swipe longer than the header's
                    // height in one event (below -60 for -60), while a list shows its last item,
                    // marks the gesture for load-more; a later smaller step clears it.
                    if (m < headerTopMargin && !isListAtBottom()) {
                        pendingLoadMore = true;
                    } else {
                        pendingLoadMore = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // If no move left it set, the final step is checked the same way.
                if (!pendingLoadMore) {
                    m = y - lastY;
                    if (touchAtTop) {
                        if (m < headerTopMargin && !isListAtBottom()) {
                            pendingLoadMore = true;
                        } else {
                            pendingLoadMore = false;
                        }
                    }
                }
                // onLoadMore needs the last item visible at finger down, a qualifying swipe and a
                // listener.
                if (atListEnd && pendingLoadMore && refreshListener != null) {
                    refreshListener.onLoadMore();
                }
                // Both flags are cleared so each gesture is judged on its own.
                pendingLoadMore = false;
                atListEnd = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isListAtBottom() {
        // Returns false as soon as any list child's last visible position is its final item, and
        // true otherwise, including when there is no list child.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof AbsListView) {
                int totalCount = ((AbsListView) view).getCount();
                if (((AbsListView) view).getLastVisiblePosition() == totalCount - 1) {
                    return false;
                }
            }
        }
        return true;
    }

    private void setRefreshText(String text) {

    }

    private void setRefreshTime(Long refreshTime) {

    }

    @Override
    public void finishRefresh() {
        Log.i(RefreshableClassifyLayout.LOG_TAG, "执行了=====finishRefresh");
        state = STATE_NORMAL;
        LayoutParams topParams = (LayoutParams) headerView.getLayoutParams();
        int topMargin = topParams.topMargin;
        Log.i(LOG_TAG,"TopMargin:" + topMargin);
        // Scrolls from the current margin back to headerTopMargin. Since state is now
        // STATE_NORMAL, computeScroll hides the header, and clearing refreshing lets drags work
        // again.
        scroller.startScroll(0, topMargin, 0, headerTopMargin - topMargin);
        invalidate();
        refreshing = false;
    }
}
