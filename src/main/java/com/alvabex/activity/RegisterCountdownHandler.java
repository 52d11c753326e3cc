/*
 * Drives RegisterActivity's resend countdown, one step for each what=1 message posted by its timer
 * tasks. While the counter is positive, it shows the remaining seconds and decrements the counter.
 * At zero it stops the timer, swaps the label for the get-code view with retry text, and resets
 * the counter to 60.
 */
package com.alvabex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RegisterCountdownHandler extends Handler {

    final RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity action) {
        this.activity = action;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // Starting from 60, ticks one to sixty show 60 down to 1 and leave the counter at 0;
            // tick sixty-one takes the reset branch.
            if (activity.countdown > 0) {
                activity.leftTimeView.setText(activity.countdown + "秒后重新获取");
                activity.countdown--;
            } else {
                if (activity.countdownTimer != null) {
                    activity.countdownTimer.cancel();
                    // A cancelled java.util.Timer cannot schedule again, so the field is cleared
                    // along with it.
                    activity.countdownTimer = null;
                }
                activity.leftTimeView.setVisibility(View.GONE);
                activity.getCodeView.setVisibility(View.VISIBLE);
                activity.getCodeView.setText("重新获取验证码");
                activity.countdown = 60;
                // The label is prefilled for the next run while it is hidden.
                activity.leftTimeView.setText(activity.countdown + "秒后重新获取");
            }
            break;
        }
    }
}
