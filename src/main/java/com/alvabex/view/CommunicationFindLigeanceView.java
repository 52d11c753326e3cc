/*
 * Overlay that reports clicks to its owner and then hides itself: the go button and the camera
 * view both trigger onAction, after which the overlay is gone; taps on the overlay itself go to
 * its own close listener.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brividor.R;

public class CommunicationFindLigeanceView extends RelativeLayout implements
		View.OnClickListener {
	public interface FindLigeanceCallback {
		void onAction();
		void onSwitch(boolean checked);
	}

	public CommunicationFindLigeanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new CommunicationFindLigeanceCloseListener(this));
	}

	private FindLigeanceCallback callBack;

	public void setCallBack(FindLigeanceCallback callBack) {
		this.callBack = callBack;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		findViewById(R.id.communication_find_ligeance_go).setOnClickListener(this);
		findViewById(R.id.communication_find_ligeance_camera_view).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// callBack must be set through setCallBack before either child is clicked, as it is called
		// without a null check.
		switch (v.getId()) {
		case R.id.communication_find_ligeance_go:
			callBack.onAction();
			break;
		case R.id.communication_find_ligeance_camera_view:
			callBack.onAction();
			break;
		}
		setVisibility(View.GONE);
	}
}
