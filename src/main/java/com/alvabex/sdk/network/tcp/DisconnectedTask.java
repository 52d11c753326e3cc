/*
 * Runnable the proxy submits from onDataReceived; it calls onDataReceived on the proxy's listener
 * at run time.
 */
package com.alvabex.sdk.network.tcp;

class DisconnectedTask implements Runnable {
    final AsyncListenerProxy owner;

    DisconnectedTask(AsyncListenerProxy owner) {
        this.owner = owner;
    }

    public void run() {
        owner.listener.onDataReceived();
    }
}
