/*
 * Timer task that, on every run, sends a message with what set to 1 to RegisterActivity's handler,
 * so each countdown tick is applied on that handler's thread.
 */
package com.alvabex.activity;

import android.os.Message;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {

    final RegisterActivity activity;

    RegisterCountdownTask(RegisterActivity action) {
        this.activity = action;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
