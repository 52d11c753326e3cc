/*
 * Implements a horizontal pager for guide screens. Children are measured to this view's exact size
 * and placed side by side, so the view moves between pages by scrolling whole widths. Once a
 * horizontal drag passes the touch slop, this view takes the touch from its children and follows
 * it with scrollBy. On release, the fling velocity or the nearest page picks the target, and the
 * Scroller animates there through computeScroll. curScreen keeps the page shown after layout.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Scroller;

import com.alvabex.util.AppLog;
import com.brividor.R;

public class GuideScrollLayout extends ViewGroup {
	private static final String TAG = "ScrollLayout";
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastTouchX;
	private float lastTouchY;
	/**
	 * Index of the page shown or being animated to; onMeasure scrolls back to it.
	 */
	private int curScreen;
	private int initialScreen = 0;
	private static final int IDLE_STATE = 0;
	private static final int ACTIVE_STATE = 1;
	/**
	 * Speed in pixels per second, as computed with units of 1000 in onTouchEvent, above which a
	 * release moves one page.
	 */
	private static final int SNAP_VELOCITY_THRESHOLD = 600;
	/**
	 * ACTIVE_STATE means this view has claimed the current gesture, and onInterceptTouchEvent
	 * keeps returning true.
	 */
	private int interceptState = IDLE_STATE;
	private int touchSlop;
	private Button startButton;
    boolean about;

	public GuideScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GuideScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		curScreen = this.initialScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each child starts where the previous one ended, so page i begins at i * width when every
		// child is full width; GONE children take no slot.
		if (changed) {
			int childLeft = 0;
			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = getChildAt(i);
				if (child.getVisibility() != View.GONE) {
					final int childWidth = child.getMeasuredWidth();
					child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
					childLeft += childWidth;
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		AppLog.log(TAG, "onMeasure");
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Both dimensions must be EXACTLY, since each child is given this same spec and page
		// offsets come from its size.
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		}

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Keeps the shown page aligned after a size change, e.g. curScreen 2 at width 720 scrolls
		// to x 1440.
		scrollTo(curScreen * width, 0);
	}

	public void snapToNearestScreen() {
		final int screenWidth = getWidth();
		// Adding half a width rounds to the nearest page: width 720 and scrollX 400 give
		// (400+360)/720 = 1.
		final int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;
		snapToScreen(whichScreen);
	}

	public void snapToScreen(int whichScreen) {

		// Clamps to 0..childCount-1; with no children the max yields 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// Already on target: no animation starts and curScreen is left unchanged.
		if (getScrollX() != (whichScreen * getWidth())) {
			final int diff = (whichScreen * getWidth()) - getScrollX();
			// Duration is twice the distance in milliseconds, so a 720 px snap takes 1440 ms; the
			// frames are applied in computeScroll.
			scroller.startScroll(getScrollX(), 0, diff, 0, Math.abs(diff) * 2);
			curScreen = whichScreen;
			invalidate();
		}
	}

	/**
	 * Jumps to a page without animation, clamped the same way as snapToScreen.
	 */
	public void setToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		curScreen = whichScreen;
		scrollTo(whichScreen * getWidth(), 0);
	}

	public int getCurScreen() {
		return curScreen;
	}

	@Override
	public void computeScroll() {
		// True while the animation runs; each frame moves the scroll and asks for another redraw
		// until the scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta and scrolls the content right; the drag
			// is not bounded here, and the release snap brings it back within the pages.
			int deltaX = (int) (lastTouchX - x);
			lastTouchX = x;
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_DOWN:
			AppLog.log(TAG, "event down!");
			// A touch during a snap stops the animation where it is, so dragging continues from
			// the current offset.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastTouchX = x;
			break;
		case MotionEvent.ACTION_CANCEL:
			interceptState = IDLE_STATE;
			break;
		case MotionEvent.ACTION_UP:
			AppLog.log(TAG, "event : up");
            final VelocityTracker velocityTracker = this.velocityTracker;
            velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity(); // 获得水平速度
			AppLog.log(TAG, "velocityX:" + velocityX);
			// Positive velocity means the finger moved right, which goes to the previous page; at
			// the first or last page the bounds checks fall through to the nearest-page snap.
			if (velocityX > SNAP_VELOCITY_THRESHOLD && curScreen > 0) {
				AppLog.log(TAG, "snap left");
				snapToScreen(curScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY_THRESHOLD && curScreen < getChildCount() - 1) {
				AppLog.log(TAG, "snap right");
				snapToScreen(curScreen + 1);
			} else {
				snapToNearestScreen();
			}
			// The tracker goes back to the pool after each gesture and is obtained again on the
			// next event.
			if (velocityTracker != null) {
				velocityTracker.recycle();
				this.velocityTracker = null;
			}
			interceptState = IDLE_STATE;
			break;
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		AppLog.log(TAG, "onInterceptTouchEvent-slop:" + touchSlop);

		final int action = ev.getAction();
		// Once a drag is claimed, later moves skip the slop test.
		if ((action == MotionEvent.ACTION_MOVE) && (interceptState != IDLE_STATE)) {
			return true;
		}

		final float x = ev.getX(); // 获取当前的位置坐标
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// This becomes the base for the first scrollBy after interception, since onTouchEvent
			// then receives no down event.
			lastTouchX = x;
			lastTouchY = y;
			// A down during a running snap is claimed at once, so onTouchEvent can stop the
			// animation.
			interceptState = scroller.isFinished() ? IDLE_STATE : ACTIVE_STATE;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			interceptState = IDLE_STATE;
			break;
		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs(lastTouchX - x);
			if (xDiff > touchSlop) {
				interceptState = ACTIVE_STATE;
			}
			break;
		}

		return interceptState != IDLE_STATE;
	}

	@Override
	protected void onAttachedToWindow() {
		// findViewById searches descendants, so the start button must be inside this layout by
		// attach time, as the result is used directly.
		startButton = (Button) this.findViewById(R.id.guide_start_button);
		startButton.setOnClickListener(new GuideFinishClickListener(this));

		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	  public void setAbout(boolean about) {
	        this.about = about;
	    }

	 
}
