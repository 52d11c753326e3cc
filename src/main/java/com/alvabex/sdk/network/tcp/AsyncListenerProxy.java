/*
 * Relays connection callbacks to a replaceable listener by submitting one task per call to an
 * executor, so the listener runs on the executor's threads. Each task reads the listener field
 * when it runs, not when it is submitted.
 */
package com.alvabex.sdk.network.tcp;

import java.util.concurrent.ExecutorService;

public class AsyncListenerProxy implements ConnectionCallback {

    /**
     * Package-visible so the task classes can call it; while it is null, callbacks submit nothing.
     */
    ConnectionCallback      listener;
    private ExecutorService executor;

    public AsyncListenerProxy(ConnectionCallback listener, ExecutorService executor) {
        this.listener = listener;
        this.executor = executor;
    }

    public void setListener(ConnectionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onConnected() {
        if (listener != null) {
            executor.execute(new ConnectedTask(this));
        }
    }

    @Override
    public void onClosed() {
        if (listener != null) {
            executor.execute(new ErrorTask(this));
        }
    }

    @Override
    public void onDataReceived() {
        if (listener != null) {
            executor.execute(new DisconnectedTask(this));
        }
    }
}
