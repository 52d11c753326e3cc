/*
 * Runnable that calls onConnected on the proxy's listener as it stands when the executor runs it.
 */
package com.alvabex.sdk.network.tcp;

class ConnectedTask implements Runnable {
    final AsyncListenerProxy owner;

    ConnectedTask(AsyncListenerProxy owner) {
        this.owner = owner;
    }

    public void run() {
        owner.listener.onConnected();
    }
}
