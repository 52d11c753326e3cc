/*
 * Receives messages on the looper of the thread that built it, and reloads the channel list for
 * message 0; any other code is ignored.
 */
package com.alvabex.view;

import android.os.Handler;
import android.os.Message;

class ChannelHandler extends Handler {
    final SplendidnessChannel channel;

    ChannelHandler(SplendidnessChannel channel) {
        this.channel = channel;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                channel.loadChannels();
                break;
        }
        super.handleMessage(msg);
    }
}
