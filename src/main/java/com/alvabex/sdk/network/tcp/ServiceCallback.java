/*
 * Reports request results and connection-state changes; CorePushService's connection forwards them
 * to the remote SDK callback.
 */
package com.alvabex.sdk.network.tcp;

public interface ServiceCallback
{
	 void sendRequest(String requestId, boolean isSuccess);
	 
	 void sendStatus(boolean connState, int reason);
}
