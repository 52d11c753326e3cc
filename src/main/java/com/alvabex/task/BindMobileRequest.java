/*
 * Lets a caller bind a mobile number off the UI thread: start executes one BindMobileTask, which
 * reads the mobile, code and callback stored here.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.api.MobileBindListener;

public class BindMobileRequest {
	public static final String TAG = "BindMobileTask";
	
	public BindMobileRequest(String mobile, String code, MobileBindListener callback) {
		this.mobile = mobile;
		this.code = code;
		this.callback = callback;
	}
	
	/**
	 * Built once per instance, and an AsyncTask can execute only once, so call start once per
	 * request object.
	 */
	private AsyncTask<Integer, Integer, Boolean> task = new BindMobileTask(this);
	String mobile;
	String code;
	MobileBindListener callback;
	
	public void start() {
		task.execute();
	}
}
