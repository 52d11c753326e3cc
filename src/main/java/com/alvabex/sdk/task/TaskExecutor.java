/*
 * Keeps one lazily created cached thread pool wrapped in SafeExecutorService, and posts work to
 * SdkContext's handler.
 */
package com.alvabex.sdk.task;

import com.alvabex.sdk.account.SdkContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
	
	private static ExecutorService executor;
	
	public static synchronized void init(){
		if(executor == null){
			executor = new SafeExecutorService(Executors.newCachedThreadPool());
		}
	}
	
	public static synchronized void shutdown(){
		if(executor != null){
			executor.shutdown();
			// Cleared so that the next getExecutor or init call builds a fresh pool.
			executor = null;
		}
	}
	
	public static ExecutorService getExecutor(){
		if(executor == null){
			init();
		}
		return executor;
	}
	
	public static void runOnMain(Runnable runnable){

		// Wrapped so that an exception in the posted task is logged, not thrown.
		SdkContext.getInstance().handler.post(new SafeRunnable(runnable));
	}
}
