/*
 * Drives the resend-code countdown on BindPhoneActivity: each message with what 1 either shows and
 * decrements the remaining seconds, or, once they reach zero, stops the activity's timer and
 * brings back the get-code button.
 */
package com.alvabex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BindPhoneCountdownHandler extends Handler{

	final BindPhoneActivity activity;

	BindPhoneCountdownHandler(BindPhoneActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:{
			// The label is set before the decrement, so from 60 it shows 60 down to 1 over sixty
			// messages, and the next message takes the reset branch.
			if(activity.countdown > 0){
				activity.leftTimeText.setText(activity.countdown + "秒后重新获取");
				activity.countdown --;
			}else{
				if(activity.timer != null){
					activity.timer.cancel();
					activity.timer = null;
				}
				activity.leftTimeText.setVisibility(View.GONE);
				activity.getCodeButton.setVisibility(View.VISIBLE);
				activity.getCodeButton.setText("重新获取验证码");
				// The count is reset to 60 and the hidden label is pre-filled, so the next
				// countdown starts from the full value.
				activity.countdown = 60;
				activity.leftTimeText.setText(activity.countdown + "秒后重新获取");
			}
			break;
		}
		}
	}

}
