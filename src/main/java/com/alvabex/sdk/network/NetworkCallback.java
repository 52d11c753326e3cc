/*
 * Contract for a connection that can start, stop, reset, send maps and report whether it is
 * connected.
 */
package com.alvabex.sdk.network;

import java.util.Map;

public interface NetworkCallback {
	void start();

	void send(Map<String, String> data);

	void stop();

	void reset();
	
	boolean isConnected();
}
