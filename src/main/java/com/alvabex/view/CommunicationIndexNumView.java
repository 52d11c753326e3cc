/*
 * Overlay that hides itself when tapped, but only after bindClick registers it as its own click
 * listener; the constructors do not.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class CommunicationIndexNumView extends RelativeLayout implements
		View.OnClickListener {

	public CommunicationIndexNumView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommunicationIndexNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommunicationIndexNumView(Context context) {
		super(context);
	}

	public void bindClick() {
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		setVisibility(View.GONE);
	}

}
