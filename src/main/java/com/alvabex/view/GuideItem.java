/*
 * Anchors every visible child near the bottom of this view: each is centred horizontally with its
 * bottom edge a fixed dimension above this view's bottom, so children overlap rather than stack.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brividor.R;

public class GuideItem extends ViewGroup {
 
	public GuideItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GuideItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}



	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions are computed only when bounds change; otherwise children keep their earlier
		// places.
		if (changed) {
			int marginbottom = this.getResources().getDimensionPixelSize(R.dimen.guide_start_button_margin_bottom);
			int bottom = this.getMeasuredHeight() - marginbottom;
			final int childCount = getChildCount();
		
			
			for (int i = 0; i < childCount; i++) {
				final View child = getChildAt(i);
				if (child.getVisibility() != View.GONE) {
					final int childWidth = child.getMeasuredWidth();
					final int childHeight = child.getMeasuredHeight();
					// Example: width 720 and a child 200 wide give left (720-200)/2 = 260.
					int left = (this.getMeasuredWidth()-childWidth)/2;
					child.layout(left, bottom - childHeight, left + childWidth, bottom);
				}
			}	
			
		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			// A spec of 0 means size 0 with UNSPECIFIED mode, so each child reports its own
			// preferred size unconstrained by this view.
			child.measure(0, 0);
		}
	}

}
