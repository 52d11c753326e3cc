/*
 * Shows a follow toggle for one UserFriend. bindFriend hides it for the signed-in user's own uid.
 * Otherwise it draws the current state and attaches a ConcernClickListener. After a follow or
 * unfollow, ConcernCallback writes isfan back into the same UserFriend and calls updateFanState,
 * so the model and the view stay in step.
 */
package com.alvabex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvabex.common.model.UserFriend;
import com.alvabex.sdk.account.SdkContext;
import com.brividor.R;

public class ConcerPeopleView extends LinearLayout {
	
	private static final String LOG_TAG = "ConcerPeopleView";
	private TextView statusText;
	private View rootView;
    /**
     * Package-private so that ConcernClickListener can hand it to ConcernTask2.
     */
    Context context;
	
	private ConcerPeopleView(Context context) {
    	super(context);
        this.context = context;
        
        initViews();
	}

	public ConcerPeopleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		initViews();
	}
	
	private void initViews() {
		// Both constructors run this first, because bindFriend and updateFanState need rootView
		// and statusText.
		rootView = View.inflate(context, R.layout.widget_layout_concernpeople, this).findViewById(R.id.concernpeople_root_layout);
		statusText = (TextView) rootView.findViewById(R.id.concernpeople_root);
		
	}
	
	public void bindFriend(UserFriend friend) {
		// Hidden when the friend is the current user
		if(SdkContext.getInstance().session.uid.equals(friend.getUid())) {
			setVisibility(GONE);
		}else {
    		setVisibility(VISIBLE);
    		
    		this.updateFanState(friend.getIsfan());
    		
    		// Each bind installs a new listener, which replaces the one for any earlier friend.
    		statusText.setOnClickListener(new ConcernClickListener(this, friend));
    	}
	}
	
	public void updateFanState(Integer isfan) {
		Drawable loadingDrawable;
    	int statusId;
    	int textColorId;
		//after concerned status
		if(isfan != null && isfan.intValue() == 1) {
			// Only an isfan of exactly 1 gets here; null, 0 or any other number takes the else
			// branch.
			loadingDrawable = getResources().getDrawable(R.drawable.icon_concern_always);
			statusId = R.string.concernpeople_text;
			textColorId = context.getResources().getColor(R.color.brividor_text_color_gray);
		}else {
			loadingDrawable = getResources().getDrawable(R.drawable.icon_concern);
			statusId = R.string.concernpeople_remove_text;
			textColorId = context.getResources().getColor(R.color.brividor_text_color);
			
		}
		// setCompoundDrawables draws nothing without bounds, so the drawable is sized from its
		// minimum width and height.
		loadingDrawable.setBounds(0, 0, loadingDrawable.getMinimumWidth(), loadingDrawable.getMinimumHeight());
		statusText.setCompoundDrawables(loadingDrawable, null, null, null);
    	statusText.setText(statusId);
    	statusText.setTextColor(textColorId);
    	rootView.setBackgroundResource(R.drawable.concern_btn_selector);
	}
    
}
