/*
 * Turns touch gestures into wheel movement: a drag moves the wheel by the drag distance, a fling
 * starts the wheel's scroller, and a touch-down stops a scroll already running.
 */
package com.alvabex.timePick;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

	final WheelView wheel;

	WheelGestureListener(WheelView spool) {
		wheel = spool;
	}

	@Override
	public boolean onDown(MotionEvent motionevent) {
		if (wheel.scrollingPerformed) {
			wheel.scroller.forceFinished(true);
			wheel.clearMessages();
			return true;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float f, float f1) {
		wheel.startScrolling();
		WheelView.access$1600(wheel, (int) (-f1));
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Fling bounds: cyclic wheels get ±Integer.MAX_VALUE so they can spin freely; otherwise
		// the range is 0 to items × item height, e.g. 12 items of 40 px give 0–480.
		wheel.lastScrollY = wheel.currentItem * wheel.getItemHeight() + wheel.scrollingOffset;
		int i;
		if (wheel.isCyclic)
			i = 0x7fffffff;
		else
			i = wheel.adapter.getItemsCount() * wheel.getItemHeight();
		int j;
		if (wheel.isCyclic)
			j = -i;
		else
			j = 0;
		
		wheel.scroller.fling(0, wheel.lastScrollY, 0, (int) -velocityY / 2, 0, 0, j, i);
		wheel.setNextMessage(0);
		return true;
	}
	
}
