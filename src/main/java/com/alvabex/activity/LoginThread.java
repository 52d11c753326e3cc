/*
 * Worker thread for the login screen: type 0 asks the login manager to log in, type 1 asks it to
 * authorize, and other types do nothing.
 */
package com.alvabex.activity;

class LoginThread extends Thread {
	final LoginActivity activity;
	final int type;
	LoginThread(LoginActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void run() {
		if (type == 0) {
			activity.loginManager.requestLogin();
		} else if (type == 1) {
			activity.loginManager.requestAuthorize();
		}
	}
}
