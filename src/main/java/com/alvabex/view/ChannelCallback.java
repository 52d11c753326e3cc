/*
 * Passes a finished channel load on to the channel's handler, which then reloads the list whether
 * or not loading succeeded.
 */
package com.alvabex.view;

import com.alvabex.util.ChannelLoader;

class ChannelCallback implements ChannelLoader.ChannelCallback {
    final SplendidnessChannel channel;

    ChannelCallback(SplendidnessChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onChannelLoaded(boolean success) {
        // Reload the channels through the handler.
        channel.handler.sendEmptyMessage(0);
    }
}
