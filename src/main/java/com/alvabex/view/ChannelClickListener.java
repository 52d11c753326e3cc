/*
 * Handles a click on one channel entry: it reports the view's tag as the channel id, then marks
 * the entry at its fixed position as selected.
 */
package com.alvabex.view;

import android.view.View;

class ChannelClickListener implements View.OnClickListener {
    final SplendidnessChannel channel;
    final int position;

    ChannelClickListener(SplendidnessChannel channel, int position) {
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Falls back to "0" when the clicked view has no tag.
        String tag = "0";
        if (v.getTag() != null) {
            tag = v.getTag().toString();
        }
        // The listener is told before selectChannel runs.
        channel.listener.onChannelSelected(tag);
        channel.selectChannel(position);
    }
}
