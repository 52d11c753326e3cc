/*
 * Manages text labels dragged inside a FrameLayout container, with a trash view for deleting them.
 * Each label gets its own integer tag. Its touch listener moves it with the finger, stores its
 * bounds under that tag on release, and removes it when the last touch point lies inside the trash
 * view. Positions set by layout() are not kept in layout params, so addLabel asks
 * LabelLayoutHandler to put existing labels back at their stored bounds.
 */
package com.alvabex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alvabex.common.model.Label;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelDragManager {
	
	/**
	 * Tags count up from this value, one per added label, so each label maps to its own entry in
	 * labelRects.
	 */
	private int nextTagId = 10086;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new LabelLayoutHandler(this);
	public static final int MESSAGE_LAYOUT = 0;
	
	private List<TagView> labelViews;
	/**
	 * Last released bounds per tag, in container coordinates; read by LabelLayoutHandler and
	 * getLabels.
	 */
	Map<Integer, Rect> labelRects;
	private Context context;
	private FrameLayout container;
	private View trashView;
	private Rect hitRect;
	
	public LabelDragManager(Context context, FrameLayout container, View trashView) {
		this.context     = context;
		this.container   = container;
		this.trashView   = trashView;
		this.hitRect     = new Rect();
		
		// This container-relative rect is replaced on each release by the trash view's screen
		// rectangle.
		trashView.getHitRect(hitRect);
		
		labelViews = new ArrayList<TagView>();
		labelRects = new HashMap<Integer, Rect>();
		
		// The trash view is shown only while a label is being touched.
		trashView.setVisibility(View.GONE);
	}
	
	private TagView createLabelView(String name) {
		TagView view = new TagView(context, false, 0, "0");
		view.setText(name);
		return view;
	}
	
	public void addLabel(String label) {
		TagView view = createLabelView(label);
		view.setTag(nextTagId++);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		container.addView(view, params);
		view.setOnTouchListener(new DragListener());
		
		// Existing labels are re-placed through the handler; the new label joins the list
		// afterwards, so it gets no message.
		for (TagView child : labelViews) {
			int childTagId = (Integer) child.getTag();
			Message m = handler.obtainMessage();
            m.what = MESSAGE_LAYOUT;
            m.arg1 = childTagId;
            m.obj = child;
            handler.sendMessage(m);
		}
		labelViews.add(view);
	}
	
	public List<Label> getLabels() {
		List<Label> list = new ArrayList<Label>();
		for (TagView v : labelViews) {
			int tag = (Integer) v.getTag();
			Rect r = labelRects.get(tag);
			// A label that was never released has no stored rect, so its current bounds are used.
			if (r == null) {
				r = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			}
			Label l = new Label();
			l.setName(v.getText().toString().trim());
			// Position is a fraction of container size: left 270 in a 1080-wide container gives x
			// 0.25. A container not yet laid out has size 0, giving infinity or NaN.
			l.setX((double) r.left / container.getWidth());
			l.setY((double) r.top / container.getHeight());
			l.setBg(v.getDirection());
			list.add(l);
		}
		return list;
	}
	
	class DragListener implements View.OnTouchListener {

        int lastX;
        int lastY;
        int left;
        int top;
        int right;
        int bottom;
        int screenWidth;
        int screenHeight;
        
        public DragListener() {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:{
            	trashView.setVisibility(View.VISIBLE);
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE:{
            	//当前移动的位置减去起始位置算出便宜量
                int offX = (int) event.getRawX() - lastX;
                int offY = (int) event.getRawY() - lastY;

                // 获取当前位置
                left = v.getLeft() + offX;
                top = v.getTop() + offY;
                right = v.getRight() + offX;
                bottom = v.getBottom() + offY;
                
                // Clamps the view to the screen while keeping its size. With width 200 and screen
                // width 1080, right 1150 becomes 1080 and left becomes 880.
                if (left < 0) {
                	left = 0;
                	right = left + v.getWidth();
                }
                if (right > screenWidth) {
                	right = screenWidth;
                	left = right - v.getWidth();
                }
                if (top < 0) {
                	top = 0;
                	bottom = top + v.getHeight();
                }
                if (bottom > screenHeight) {
                	bottom = screenHeight;
                	top = bottom - v.getHeight();
                }
                
                v.layout(left, top, right, bottom);

                // 记录初始的位置
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP :
            	// The trash rectangle is rebuilt in screen coordinates to match the raw touch
            	// coordinates held in lastX and lastY.
            	int[] trashLoc = new int[2];
            	trashView.getLocationOnScreen(trashLoc);
            	hitRect.set(trashLoc[0], trashLoc[1],
            			trashLoc[0] + trashView.getWidth(), trashLoc[1] + trashView.getHeight());
                trashView.setVisibility(View.GONE);
                    	
                int tag = (Integer) v.getTag();
            	
            	Rect rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            	labelRects.put(tag, rect);
                // The hit test uses the last DOWN or MOVE point, not the release point itself.
                int curBottom = lastY;
                // Dropping on the trash removes the label from the container, from the list and
                // from labelRects.
                if(hitRect.contains(lastX, curBottom)) {
                	container.removeView(v);
                	labelViews.remove(v);
                	v.setOnClickListener(null);
                	labelRects.remove(tag);
                }
                break;
            }
            return true;
        }
    }
}
