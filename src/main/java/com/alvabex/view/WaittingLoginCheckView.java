/*
 * Layout whose startCheck keeps the given listener and initializes the SDK client with a
 * LoginCheckCallback bound to this view; each instance also creates a LoginCheckHandler for
 * itself.
 */
package com.alvabex.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alvabex.sdk.AlvabexSdk;

/**
 * 等待登录支持View<br>
 */
public class WaittingLoginCheckView extends RelativeLayout {
	
	@SuppressWarnings("unused")
	private static final String TAG = "WaittingLoginCheckView";
	private static final int STATE_IDLE = 0;
	private static final int STATE_WAITING = 1; 
	
	
	Context context;
	LoginCheckListener listener;
	
	Handler handler = new LoginCheckHandler(this);

	public WaittingLoginCheckView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}

	/**
	 * A later call replaces the stored listener and starts another client init.
	 */
	public void startCheck(LoginCheckListener listener) {
		this.listener = listener;	
		AlvabexSdk.getClient().init(new LoginCheckCallback(this, context));
	}

	/**
	 * Implemented by callers of startCheck; onCheckFinished receives no result.
	 */
	public static interface LoginCheckListener{
		public void onCheckFinished();
	}	
}
