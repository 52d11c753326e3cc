/*
 * A ListView that grows to the height of all its items instead of scrolling, so it can sit inside
 * a scrolling parent.
 */
package com.alvabex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {  
    
    public NoScrollListView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set a big size in order to stop from scrolling. 
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
                // The bound fits the 30 size bits of a MeasureSpec, whose top two bits hold the
                // mode.
                super.onMeasure(widthMeasureSpec, expandSpec);
    }  
 

}
