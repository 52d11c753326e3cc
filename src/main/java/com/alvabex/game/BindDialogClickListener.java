/*
 * Dialog click handler that opens the third-party account binding screen from the activity held by
 * the given bind-check callback, whichever button index it receives.
 */
package com.alvabex.game;

import android.content.DialogInterface;

import com.alvabex.activity.BindThirdUserActivity;

class BindDialogClickListener implements DialogInterface.OnClickListener {
    final BindWeixinCheckCallback callback;

    BindDialogClickListener(BindWeixinCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BindThirdUserActivity.start(callback.activity);
    }
}
