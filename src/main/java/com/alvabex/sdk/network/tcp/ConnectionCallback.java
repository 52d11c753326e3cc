/*
 * Receives a connection's open, close and new-data events from TcpClient's dispatcher.
 */
package com.alvabex.sdk.network.tcp;

public interface ConnectionCallback
{
	void onClosed();

	void onConnected();

	void onDataReceived();
}
