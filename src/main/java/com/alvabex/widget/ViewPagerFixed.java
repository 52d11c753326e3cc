/*
 * A ViewPager whose touch handling and touch interception both catch IllegalArgumentException.
 * Each prints the stack trace and reports the event as not handled instead of crashing.
 */
package com.alvabex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 捕获 ViewPager 抛出的 IllegalArgumentException 异常
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // After a caught exception, the touch counts as not consumed.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // After a caught exception, the event is not intercepted and goes on to the children.
        return false;
    }

}
