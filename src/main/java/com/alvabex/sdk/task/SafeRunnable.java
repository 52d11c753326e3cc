/*
 * Runs a task and logs any Exception it throws instead of propagating it; Errors are not caught.
 */
package com.alvabex.sdk.task;

import com.alvabex.sdk.util.Logger;

class SafeRunnable implements Runnable {
	private Runnable task;
	public SafeRunnable(Runnable task){
		this.task = task;
	}
	@Override
	public void run() {
		try {
			this.task.run();
		} catch (Exception e) {
			
			Logger.error("Running Thread exception :", e);
		}
	}

}
