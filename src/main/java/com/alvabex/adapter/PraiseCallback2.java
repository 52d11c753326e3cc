/*
 * Praise callback that copies the praise state into both the photo model and the row view: -1
 * after onPraiseAdded and 1 after onPraiseRemoved.
 */
package com.alvabex.adapter;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.task.PraiseManager;
import com.alvabex.widget.PhotoItemView;

class PraiseCallback2 implements PraiseManager.PraiseListener {
	final PhotoItemView view;
	final GPSPhoto photo;
	final SplendidnessGridAdapter adapter;

	PraiseCallback2(SplendidnessGridAdapter outer, GPSPhoto photo, PhotoItemView view) {
		this.adapter = outer;
		this.photo = photo;
		this.view = view;
	}

	@Override
	public void onPraiseAdded() {
		// The stored ispraise decides the next click in onPraiseClick; only the value 1 leads to
		// removePraise.
		photo.ispraise = -1;
		view.setPraiseState(-1);//已取消赞
	}

	@Override
	public void onPraiseRemoved() {
		photo.ispraise = 1;
		view.setPraiseState(1);//已赞
	}

}
