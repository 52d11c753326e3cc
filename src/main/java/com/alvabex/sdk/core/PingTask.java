/*
 * Checks that the server is reachable by opening and closing a TCP connection. The URL comes from
 * the system property alvabex.server, or a default URL when it is unset. The listener is called on
 * the executor thread with null: onSuccess once the connection closes, otherwise onError.
 */
package com.alvabex.sdk.core;

import com.alvabex.sdk.api.MobileBindListener;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.channels.SocketChannel;

class PingTask implements Runnable {
    final SessionController controller;
    final MobileBindListener listener;

    PingTask(SessionController controller, MobileBindListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void run() {
        InetAddress address;
        try {
            URL server = new URL(System.getProperty("alvabex.server", "http://www.baidu.com"));
            address = InetAddress.getByName(server.getHost());
            if (address != null) {
                SocketChannel channel = SocketChannel.open();
                try {
                    channel.socket().connect(
                            new InetSocketAddress(address, server.getPort() < 0 ? 80 : server.getPort()), 3000);
                } finally {
                    channel.close();
                }
                listener.onSuccess(null);
                return;
            }
        } catch (Exception e) {}
        listener.onError(null);
    }
}
