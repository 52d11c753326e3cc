/*
 * Timer task that, on every run, sends a message with what set to 1 to BindPhoneActivity's
 * handler, so the countdown is updated on the handler's thread rather than the Timer thread.
 */
package com.alvabex.activity;

import android.os.Message;

import java.util.TimerTask;

class BindPhoneCountdownTask extends TimerTask {

    final BindPhoneActivity activity;

    BindPhoneCountdownTask(BindPhoneActivity action) {
        this.activity = action;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
