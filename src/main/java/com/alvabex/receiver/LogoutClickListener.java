/*
 * Handles the login-expired dialog's button by logging out through the SDK client, finishing every
 * tracked activity, and then opening the login screen from the context captured when the dialog
 * was built.
 */
package com.alvabex.receiver;

import android.content.Context;
import android.content.DialogInterface;

import com.alvabex.activity.LoginActivity;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.ActivityTracker;

class LogoutClickListener implements DialogInterface.OnClickListener {

    final LoginBroadcast receiver;
    final Context context;

    LogoutClickListener(LoginBroadcast receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlvabexSdk.getClient().logout();
        ActivityTracker.finishAll();
        LoginActivity.start2(this.context);
    }
}
