/*
 * Timer task that, on every run, sends a message with what set to 1 to BindPhoneActivity's
 * handler, so the tick is processed on the handler's thread.
 */
package com.alvabex.activity;

import android.os.Message;

import java.util.TimerTask;

class BindPhoneResendTask extends TimerTask {

    final BindPhoneActivity activity;

    BindPhoneResendTask(BindPhoneActivity action) {
        this.activity = action;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
