/*
 * Touch handler for one full-screen photo. onTouch feeds every event to a scale detector and a
 * gesture detector, and both call back into this object. Zoom changes from pinches and double taps
 * go through setScale, which clamps the scale to 1..4 and re-centres the photo at 1. Dragging
 * moves the photo only while it is zoomed, and a confirmed single tap closes the activity.
 */
package com.alvabex.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 全屏照片的手势：单击关闭，双击放大/还原，两指缩放，放大后拖动
 */
class PhotoZoomListener extends GestureDetector.SimpleOnGestureListener implements
		View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 4f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	final PhotoActivity activity;
	final View photoView;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private float scale = MIN_SCALE;

	PhotoZoomListener(PhotoActivity activity, View photoView) {
		this.activity = activity;
		this.photoView = photoView;
		gestureDetector = new GestureDetector(activity, this);
		scaleDetector = new ScaleGestureDetector(activity, this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// 放大时拖动的是照片，不翻页
		v.getParent().requestDisallowInterceptTouchEvent(scale > MIN_SCALE || event.getPointerCount() > 1);
		// Zoomed or two-finger touches also stop the pager from intercepting, so a pinch at scale
		// 1 is not read as a swipe.
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// This fires only when no second tap follows, so it never clashes with a double tap.
		activity.onBackPressed();
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Any zoom above 1 goes back to 1; at 1 it jumps to 2.
		setScale(scale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (scale > MIN_SCALE) {
			// The pan limit is half the extra size: width 1000 at scale 2 allows 500 px either
			// way, which puts a photo edge on the view edge.
			float maxX = photoView.getWidth() * (scale - 1) / 2;
			float maxY = photoView.getHeight() * (scale - 1) / 2;
			// distanceX is the previous position minus the current one, so it is subtracted to
			// follow the finger.
			photoView.setTranslationX(clamp(photoView.getTranslationX() - distanceX, -maxX, maxX));
			photoView.setTranslationY(clamp(photoView.getTranslationY() - distanceY, -maxY, maxY));
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Factors multiply on each event and are then clamped: 3 × 1.5 = 4.5 becomes 4.
		setScale(scale * detector.getScaleFactor());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	private void setScale(float newScale) {
		scale = clamp(newScale, MIN_SCALE, MAX_SCALE);
		photoView.setScaleX(scale);
		photoView.setScaleY(scale);
		if (scale == MIN_SCALE) {
			photoView.setTranslationX(0);
			photoView.setTranslationY(0);
		}
	}

	private static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

}
