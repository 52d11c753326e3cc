/*
 * Moves a label view to the bounds stored in LabelDragManager under the message's tag. It skips
 * other message codes and labels that have no stored bounds.
 */
package com.alvabex.view;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class LabelLayoutHandler extends Handler {
	final LabelDragManager owner;

	LabelLayoutHandler(LabelDragManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == LabelDragManager.MESSAGE_LAYOUT) {
			int tag = msg.arg1;
			Rect r  = owner.labelRects.get(tag);
			View v  = (View) msg.obj;
			if (v != null && r != null) {
				v.layout(r.left, r.top, r.right, r.bottom);
			}
		}
		super.handleMessage(msg);
	}

}
