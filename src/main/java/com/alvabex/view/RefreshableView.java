/*
 * Adds pull-to-refresh and load-more gestures around a list or scroll view. A header inflated in
 * initView sits above the content with a negative top margin. Downward drags while the content is
 * at its top are intercepted, and onTouchEvent moves the header by changing that margin. On
 * release the header either snaps into a refreshing state and calls the refresh listener, or snaps
 * back hidden; finishRefresh hides it again. Separately, dispatchTouchEvent watches every gesture
 * for a large upward step while a list shows its last item and then calls onLoadMore; lastY is
 * shared by all three touch methods.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.alvabex.util.AppLog;
import com.brividor.R;

/**
 * 类描述：支持刷新的视图panel
 */
public class RefreshableView extends RefreshLayoutBase {
    private static final String LOG_TAG = "RefreshableView";
    private static final int STATE_DOWN = 0;
    private static final int STATE_UP = 1;

    private Scroller scroller;
    private int lastY;// the last time pointer's y coordinate

    /** Whether this is refreshing **/
    private boolean isRefreshing = false;

    // the top margin view: refreshTime,progressBar and refreshHint
    private View headerView;

    /** Header view component **/
    private TextView hintText;
    private TextView timeText;
    private TextView refreshingText;
    private ImageView progressBar;
    private ImageView arrowImage;

    private String pullDownText;
    private String releaseText;

    /** Change the state: up or down **/
    private int state = STATE_DOWN;

    /** Origin Margin **/
    private int hiddenMargin = -60;

    private Long lastRefreshTime = null;

    private boolean isMoveLocked = false;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor builds the header. Because it runs before any XML children are
        // inflated, the header becomes child 0 and the content child 1, which isChildAtTop relies
        // on.
        initView();
    }

    public RefreshableView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        scroller = new Scroller(context);
        headerView = LayoutInflater.from(context).inflate(R.layout.widget_layout_refresh_top, null);

        arrowImage = (ImageView)headerView.findViewById(R.id.indicator);
        progressBar = (ImageView)headerView.findViewById(R.id.progress);
        hintText = (TextView)headerView.findViewById(R.id.refresh_hint);
        timeText = (TextView)headerView.findViewById(R.id.refresh_time);
        refreshingText = (TextView)headerView.findViewById(R.id.refreshing_text);
        hiddenMargin = context.getResources().getDimensionPixelSize(R.dimen.refresh_top_margintop1);

        LinearLayout.LayoutParams headerLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, -hiddenMargin);
        headerLayout.topMargin = hiddenMargin;
        headerLayout.gravity = Gravity.CENTER;

        addView(headerView, headerLayout);
        pullDownText = context.getResources().getString(R.string.widget_refresh_down_text);
        releaseText = context.getResources().getString(R.string.widget_refresh_release_text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int)event.getRawY();

        int action = event.getAction();
        AppLog.debug(LOG_TAG, "onTouchEvent() action: " + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.i(LOG_TAG, "ACTION_UP");
                onRelease();
                // Re-arms the pull check in dispatchTouchEvent, which onInterceptTouchEvent turns
                // off when it takes over a gesture.
                shouldCheckPull = true;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i(LOG_TAG, "ACTION_MOVE");
                int m = y - lastY;
                AppLog.debug(LOG_TAG, "onTouchEvent m : " + m);
                if (!isMoveLocked) {
                    doMovement(m);
                }
                lastY = y;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * release
     */
    private void onRelease() {
        LinearLayout.LayoutParams topHeaderLayout = (LinearLayout.LayoutParams)headerView.getLayoutParams();
        Log.i(LOG_TAG, "fling()" + topHeaderLayout.topMargin);

        // A top margin above 0 means the header was dragged fully into view; anything less springs
        // back hidden.
        if (topHeaderLayout.topMargin > 0) {
            state = STATE_UP;
            startRefresh(topHeaderLayout);
        } else {
            state = STATE_DOWN;
            scrollBack(topHeaderLayout);
        }
    }

    /**
     * start scroll back
     *
     * @param lp
     */
    private void scrollBack(LinearLayout.LayoutParams lp) {
        int topMargin = lp.topMargin;
        // The scroller's positions are never read back. computeScroll uses it only as an
        // "animation running" flag and sets the margin from state, so the header snaps to
        // hiddenMargin.
        scroller.startScroll(0, topMargin, 0, hiddenMargin);
        invalidate();
    }

    /** start refresh **/
    private void startRefresh(LinearLayout.LayoutParams topMargin) {
        Log.i(LOG_TAG, "refresh()");
        int topRefreshTime = topMargin.topMargin;
        arrowImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        refreshingText.setVisibility(View.VISIBLE);
        // The scroll only drives computeScroll, which with STATE_UP pins the margin at 0 and
        // leaves the header fully shown during the refresh.
        scroller.startScroll(0, topRefreshTime, 0, 0 - topRefreshTime);
        invalidate();

        // isRefreshing is set only when a listener exists; without one, dragging and interception
        // stay enabled.
        if (refreshListener != null) {
            refreshListener.onRefresh2();
            isRefreshing = true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            LinearLayout.LayoutParams topMargin = (LinearLayout.LayoutParams)headerView.getLayoutParams();
            int hiddenMargin = this.hiddenMargin;
            // Each frame assigns the final margin directly, 0 while refreshing and hiddenMargin
            // otherwise, rather than an interpolated value.
            topMargin.topMargin = state == STATE_UP ? 0 : hiddenMargin;
            headerView.setLayoutParams(topMargin);
            headerView.invalidate();
            invalidate();
        }
    }

    private void doMovement(int moveY) {
        AppLog.debug(LOG_TAG, "doMovement moveY : " + moveY + " , isRefreshing: " + isRefreshing + " , isRefreshEnabled: " + refreshEnabled);
        // Ignored while a refresh is pending or when the base class has refresh disabled.
        if (!isRefreshing && refreshEnabled) {
            LinearLayout.LayoutParams topMargin = (LinearLayout.LayoutParams)headerView.getLayoutParams();
            float verticalCoreF = topMargin.topMargin + moveY;
            int verticalCore = (int)verticalCoreF;
            // Downward moves are capped at the header height. With hiddenMargin -60 and a margin
            // of 50, a move of +20 gives 70, which exceeds 60, so the whole move is dropped.
            if (moveY > 0 && verticalCore > hiddenMargin * (-1)) {
                return;
            }
            topMargin.topMargin = verticalCore;
            headerView.setLayoutParams(topMargin);
            headerView.invalidate();
            invalidate();
            timeText.setVisibility(View.VISIBLE);
            if (lastRefreshTime != null) {
                setRefreshTime(lastRefreshTime);
            }
            hintText.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            refreshingText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            // Past margin 0 the hint switches to the release text with an up arrow, matching the
            // threshold that onRelease uses.
            if (topMargin.topMargin > 0) {
                hintText.setText(R.string.widget_refresh_release_text);
                arrowImage.setImageResource(R.drawable.refresh_arrow_up);
            } else {
                hintText.setText(R.string.widget_refresh_down_text);
                arrowImage.setImageResource(R.drawable.refresh_arrow_down);
            }
        }
    }

    private void setRefreshTime(String str) {
    }

    private int m;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getAction();
        AppLog.debug(LOG_TAG, "onInterceptTouchEvent() action: " + action);
        int y = (int)e.getRawY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:

                int deltaY = y - lastY;
                lastY = y;
                // Takes the gesture from the child only for a downward step of more than 3 px
                // while not refreshing and while the content is at its top. Clearing
                // shouldCheckPull stops dispatchTouchEvent from recomputing canRefresh for the
                // rest of this gesture.
                if (!isRefreshing && deltaY > 3 && isChildAtTop()) {
                    shouldCheckPull = false;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Checks child index 1 only. For a list, the first row must be within 3 px of the list's top
     * padding at position 0, and an empty list counts as at top. A ScrollView needs scrollY of 0,
     * and any other child type yields false after a toast.
     */
    private boolean isChildAtTop() {
        int count = getChildCount();
        if (count > 1) {
            View child = getChildAt(1);
            if (child != null) {
                if (child instanceof AbsListView) {
                    if (((AbsListView)child).getChildAt(0) != null) {
                        return Math.abs(((AbsListView)child).getChildAt(0).getTop() - ((AbsListView)child).getListPaddingTop()) < 3
                                && ((AbsListView)child).getFirstVisiblePosition() == 0;
                    } else {
                        return true;
                    }
                } else if (child instanceof ScrollView) {
                    return ((ScrollView)child).getScrollY() == 0;
                } else {
                    Toast.makeText(context, "child view is not instanceof AbsListView or ScrollView", Toast.LENGTH_LONG).show();
                }
            }
        }
        return false;
    }

    private boolean canRefresh = false;
    private boolean shouldCheckPull = true;
    private boolean loadMoreEnabled = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getAction();
        int y = (int)e.getRawY();
        AppLog.debug(LOG_TAG, "dispatchTouchEvent() action: " + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // No break, so DOWN also runs the pull check below. loadMoreEnabled is true when a
                // list shows its last item at touch-down.
                loadMoreEnabled = !isChildAtBottom();
            case MotionEvent.ACTION_MOVE:
                int deltaY2 = y - lastY;
                if (shouldCheckPull) {
                    // With hiddenMargin negative, this means the finger moved up by more than the
                    // header height, for example more than 60 px. The move is measured against
                    // lastY, which the intercept and touch handlers refresh on each move, so it is
                    // the step since the previous event.
                    if (deltaY2 < hiddenMargin && !isChildAtBottom()) {
                        canRefresh = true;
                    } else {
                        canRefresh = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Gives the final up or cancel event one more chance to meet the same threshold
                // when no earlier event did.
                if (!canRefresh) {
                    int m = y - lastY;
                    if (shouldCheckPull) {
                        if (m < hiddenMargin && !isChildAtBottom()) {
                            canRefresh = true;
                        } else {
                            canRefresh = false;
                        }
                    }
                }

                // Load-more fires only when the gesture began with the last list item visible and
                // an upward step past the threshold was seen while it still was. Both flags then
                // reset for the next gesture.
                if (loadMoreEnabled && canRefresh && refreshListener != null) {
                    refreshListener.onLoadMore();
                }
                canRefresh = false;
                loadMoreEnabled = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * Returns false as soon as any AbsListView child shows its last item, meaning the last visible
     * position equals count minus one; an empty list also gives false, since -1 equals 0 minus 1.
     * Returns true otherwise, including when there is no list child.
     */
    private boolean isChildAtBottom() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView) {
                int childSize = ((AbsListView)child).getCount();
                if (((AbsListView)child).getLastVisiblePosition() == (childSize - 1)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void setRefreshTime(Long lastRefreshTime) {
    }

    @Override
    public void finishRefresh() {
        Log.i("RefreshableView", "执行了=====finishRefresh");
        state = STATE_DOWN;
        LinearLayout.LayoutParams topMargin = (LinearLayout.LayoutParams)headerView.getLayoutParams();
        int topMarginVar = topMargin.topMargin;
        Log.i("RefreshableView", "TopMargin:" + topMarginVar);
        // Scrolls from the current margin toward hiddenMargin. With STATE_DOWN set first,
        // computeScroll puts the header back at hiddenMargin, and clearing isRefreshing re-enables
        // dragging and interception.
        scroller.startScroll(0, topMarginVar, 0, hiddenMargin - topMarginVar);
        invalidate();
        isRefreshing = false;
    }
}
