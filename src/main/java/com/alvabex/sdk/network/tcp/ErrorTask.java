/*
 * Runnable the proxy submits from onClosed; it calls onClosed on the proxy's listener at run time.
 */
package com.alvabex.sdk.network.tcp;

class ErrorTask implements Runnable {
    final AsyncListenerProxy owner;

    ErrorTask(AsyncListenerProxy owner) {
        this.owner = owner;
    }

    public void run() {
        owner.listener.onClosed();
    }
}
