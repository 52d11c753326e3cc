/*
 * Drags a tag view within the tag panel by raw screen deltas, clamped to the panel, and stores the
 * drop position as FrameLayout margins on release. It sets the activity's tagMoved flag, which the
 * tap and long-press listeners read to ignore a drag.
 */
package com.alvabex.camera;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class DragTouchListener implements View.OnTouchListener {
	final CameraActivity activity;

	int lastX;
	int lastY;

	DragTouchListener(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Reset on each new press so a plain tap still counts as a click.
			activity.tagMoved = false;
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();

			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) event.getRawX() - lastX;
			int dy = (int) event.getRawY() - lastY;
			
			int panelWidth = activity.tagPanel.getWidth();
			int panelHeight = activity.tagPanel.getHeight();

			if(dx != 0 || dy != 0) {
				activity.tagMoved = true;
			}
			
			// Shifting all four edges by the same delta keeps the size; each clamp below also
			// keeps it, e.g. a 100px-wide tag pushed to left -20 becomes 0..100.
			int left = v.getLeft() + dx;
			int top = v.getTop() + dy;
			int right = v.getRight() + dx;
			int bottom = v.getBottom() + dy;

			// keep the tag inside the panel
			if (left < 0) {
				left = 0;
				right = left + v.getWidth();
			}

			if (right > panelWidth) {
				right = panelWidth;
				left = right - v.getWidth();
			}

			if (top < 0) {
				top = 0;
				bottom = top + v.getHeight();
			}

			if (bottom > panelHeight) {
				bottom = panelHeight;
				top = bottom - v.getHeight();
			}

			v.layout(left, top, right, bottom);

			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;
		// layout() alone is undone by the next layout pass, so the final hit rect is written into
		// the margins to keep the tag where it was dropped.
		case MotionEvent.ACTION_UP:
			Rect rect = new Rect();
			v.getHitRect(rect);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
			layoutParams.leftMargin = rect.left;
			layoutParams.topMargin = rect.top;
			v.setLayoutParams(layoutParams);
			break;
		}
		// Returning false lets the view's click and long-click handling still see the gesture.
		return false;
	}
}
