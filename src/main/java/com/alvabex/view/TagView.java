/*
 * Shows a label whose text points one way, with a blinking dot on the other side. Both dots share
 * one AlphaAnimation that fades between 0.1 and 1.0 alpha over one second, reversing forever, and
 * setDirection picks the background and the dot that is shown and blinks. A moveable tag sends its
 * touches through TagViewTouchListener to the listener that setOnTouchListener stored.
 * attachToLayout places the tag in a RelativeLayout within its bounds, and getTagX and getTagY
 * give the visible dot's point in parent coordinates.
 */
package com.alvabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brividor.R;

import java.math.BigDecimal;

/**
 * A tag label with a blinking dot.
 */
public class TagView extends LinearLayout {

	// Left-pointing direction.
	public static final int DIRECTION_LEFT = 0;
	// Right-pointing direction.
	public static final int DIRECTION_RIGHT = 1;

	private TextView textView;
	private View leftDot;
	private View rightDot;
	
	private boolean pressed=false;
	// The direction of the tag
	private int direction;

	/**
	 * Stored by setOnTouchListener; it only gets events when the tag was built moveable.
	 */
	OnTouchListener touchListener;
	private AlphaAnimation blinkAnimation;

    private String type;

	public TagView(Context context, boolean moveable, int direction, String type) {
		super(context);
		View.inflate(context, R.layout.tab_view, this);
		this.textView = (TextView) findViewById(R.id.tagText);
		this.leftDot = findViewById(R.id.leftDot);
		this.rightDot = findViewById(R.id.rightDot);
		blinkAnimation = new AlphaAnimation(0.1f,1.0f);
		blinkAnimation.setDuration(1000);
		// -1 is Animation.INFINITE, so the blinking never stops on its own.
		blinkAnimation.setRepeatCount(-1); 
		blinkAnimation.setRepeatMode(Animation.REVERSE); 
		leftDot.setAnimation(blinkAnimation);
		rightDot.setAnimation(blinkAnimation);
		setDirection(direction);
        this.type = type;
		if (moveable) {
			// super is called because this class's setOnTouchListener only stores the listener and
			// does not install it.
			super.setOnTouchListener(new TagViewTouchListener(this));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		touchListener = listener;
	}

	public void setText(String text) {
		this.textView.setText(text);
	}

	public CharSequence getText() {
		return this.textView.getText();
	}

	public void setDirection(int direction) {
		this.direction = direction;
		// Both animations are cleared first so only the visible dot blinks; a direction other than
		// the two constants leaves both dots still and their visibility unchanged.
		leftDot.setAnimation(null);
		rightDot.setAnimation(null);
		// DIRECTION_RIGHT shows the left dot; DIRECTION_LEFT shows the right dot.
		if (direction==DIRECTION_RIGHT) {
			textView.setBackgroundResource(R.drawable.label_bg_r);
			leftDot.setVisibility(View.VISIBLE);
			rightDot.setVisibility(View.GONE);
			leftDot.setAnimation(blinkAnimation);
		} else if(direction==DIRECTION_LEFT){
			textView.setBackgroundResource(R.drawable.label_bg_l);
			leftDot.setVisibility(View.GONE);
			rightDot.setVisibility(View.VISIBLE);
			rightDot.setAnimation(blinkAnimation);
		}
		blinkAnimation.start();
	}

	public int getDirection() {
		return this.direction;
	}

    public String getType() {
        return type;
    }


    public void attachToLayout(int offsetX, int offsetY, RelativeLayout layout) {
        int maxW = layout.getWidth();
        int maxH = layout.getHeight();
        int left = this.getLeft() + offsetX;
        int top = this.getTop() + offsetY;

        // Keeps the tag inside the layout: a 100 px wide tag at left 450 in a 500 px layout moves
        // to 400, and a negative left becomes 0.
        if (left < 0) {
            left = 0;
        } else if (getWidth() + left >= maxW) {
            left = maxW - getWidth();
        }

        if (top < 0) {
            top = 0;
        } else if (getHeight() + top >= maxH) {
            top = maxH - getHeight();
        }

        // layout applies the new bounds at once; the margins keep that spot when the parent lays
        // out again.
        layout(left, top, getWidth()+left, getHeight()+top);
        RelativeLayout.LayoutParams layoutParams
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(left, top, 0, 0);
        layout.addView(this, layoutParams);
    }

    public View getDotView() {
        // This is the right dot, which is the visible one only for DIRECTION_LEFT.
        return rightDot;
    }

    public void setTagX(int x) {
    }

    public void setTagY(int y) {
    }

    public int getTagX() {
        Rect tagRect = new Rect();
        Rect leftRect = new Rect();
        Rect rightRect = new Rect();
        getHitRect(tagRect);
        leftDot.getHitRect(leftRect);
        rightDot.getHitRect(rightRect);

        // For DIRECTION_LEFT the point is the right edge minus half the right dot's width, so
        // right 300 with a 20 px dot gives 290; otherwise it is the left edge plus half the left
        // dot's width.
        if (getDirection() == TagView.DIRECTION_LEFT) {
            return tagRect.right - (rightRect.width() >> 1);
        } else {
            return tagRect.left + (leftRect.width() >> 1);
        }
    }

    public int getTagY() {
        Rect tagRect = new Rect();
        getHitRect(tagRect);
        int top = tagRect.top;
        // Vertical centre in the parent: top 100 and height 40 give 120.
        return top + (tagRect.height() >> 1);
    }

	/**
	 * Compute the ratio between two values.
	 *
	 * @param up
	 * @param down
	 * @return
	 */
	private float computeRatio(int up, int down) {
		BigDecimal bigDecimal = new BigDecimal((double) up / down);
		return bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
	}

}
