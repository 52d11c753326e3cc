/*
 * Drives the scroller animation one message at a time: each message moves the wheel by the change
 * in scroller position and re-posts the same what until the scroller finishes.
 */
package com.alvabex.timePick;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {

	final WheelView wheel;

	WheelScrollHandler(WheelView wheelView) {
		wheel = wheelView;
	}

	@Override
	public void handleMessage(Message message) {
		wheel.scroller.computeScrollOffset();
		int i = wheel.scroller.getCurrY();
		int j = wheel.lastScrollY - i;
		wheel.lastScrollY = i;
		if (j != 0)
			WheelView.access$1600(wheel, j);
		if (Math.abs(i - wheel.scroller.getFinalY()) < 1) {
			i = wheel.scroller.getFinalY();
			wheel.scroller.forceFinished(true);
		}
		if (!wheel.scroller.isFinished()) {
			wheel.animationHandler.sendEmptyMessage(message.what);
		} else if (message.what == 0) {
			wheel.justify();
		} else {
			wheel.finishScrolling();
		}
	}
}
