/*
 * Forwards a moveable tag's touch events to the listener stored on the tag, and reports them as
 * not consumed when none is set.
 */
package com.alvabex.view;

import android.view.MotionEvent;
import android.view.View;

class TagViewTouchListener implements View.OnTouchListener {

    final TagView tagView;

    TagViewTouchListener(TagView tagView) {
        this.tagView = tagView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent totalEvent) {
        return tagView.touchListener == null ? false : tagView.touchListener.onTouch(v, totalEvent);
    }
}
