/*
 * Lets a caller bind or unbind a third-party account: it stores the user and listener and builds
 * one callback for each direction. bindOrUnbind records the direction and runs a
 * ThirdPartyBindTask that reads it.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.model.ThirdPartyUser;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;

public class ThirdPartyBindRequest {

	
	public static final String TAG = "CollectTask";
    public interface ThirdPartyBindListener{
    	void onBindResult(boolean bind,ThirdPartyUser user);
    	void onBindError(RespError error);
    	void onUnbindResult(boolean unbind,ThirdPartyUser user);
    	void onUnbindError(RespError error);
    }
	Context context;
	
	ThirdPartyUser user;
	
	/**
	 * Direction for the next run: true binds and false unbinds. The task reads it on its worker
	 * thread.
	 */
	boolean bind;
	
	ThirdPartyBindListener listener;
	
	MobileBindListener bindCallback;
	
	
	
	 MobileBindListener unbindCallback;
	


	private AsyncTask<Integer, Integer, Boolean> task = new ThirdPartyBindTask(this);
	
	public ThirdPartyBindRequest(Context context,ThirdPartyUser user,ThirdPartyBindListener listener){
		this.context=context;
		this.user=user;
		this.listener=listener;
		bindCallback = new ThirdPartyBindCallback(this);
		unbindCallback=  new ThirdPartyUnbindCallback(this);
		

	}
	
	public void bindOrUnbind(boolean bind){
		this.bind=bind;
		// The first task is reused while it is still pending; any task that has started or
		// finished is replaced, since an AsyncTask executes once.
		if (task.getStatus() != AsyncTask.Status.PENDING) {
			task = new ThirdPartyBindTask(this);
		}
		task.execute();
	}

   
}
