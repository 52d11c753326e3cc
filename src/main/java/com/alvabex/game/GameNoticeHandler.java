/*
 * Delayed step of the notice screen: on any message, it hides the notice image, drops the layout
 * background's alpha to 1 out of 255 and shows the rule panel.
 */
package com.alvabex.game;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GameNoticeHandler extends Handler {

    final GameNoticeActivity activity;

    GameNoticeHandler (GameNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.noticeImage.setVisibility(View.GONE);
        activity.noticeLayout.getBackground().setAlpha(1);
        activity.ruleContentLayout.setVisibility(View.VISIBLE);
        super.handleMessage(msg);
    }
}
