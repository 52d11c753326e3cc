package com.alvabex.sdk.core;

import com.alvabex.sdk.api.MobileBindListener;

import java.net.InetAddress;
import java.net.InetSocketAddress;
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
            address = InetAddress.getByName("www.baidu.com");
            if (address != null) {
                SocketChannel channel = SocketChannel.open();
                try {
                    channel.socket().connect(
                            new InetSocketAddress(address, 80), 3000);
                } finally {
                    channel.close();
                }
                listener.onResult(null);
                return;
            }
        } catch (Exception e) {}
        listener.onFailure(null);
    }
}
