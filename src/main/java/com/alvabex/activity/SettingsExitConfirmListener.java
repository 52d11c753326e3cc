/*
 * Carries out logout once the exit dialog is confirmed. It cancels the chat and notice
 * notifications, deletes the inform, chat and chat-thread tables, and clears the saved open id and
 * login type. It then notifies Umeng, logs the client out, finishes every tracked activity, opens
 * the login screen, and finally sets both new-user preference flags.
 */
package com.alvabex.activity;

import android.content.DialogInterface;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.ActivityTracker;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.DbManager;
import com.alvabex.util.NotificationHelper;
import com.alvabex.util.ThirdPartyPrefs;
import com.umeng.analytics.MobclickAgent;

class SettingsExitConfirmListener implements DialogInterface.OnClickListener {

    final SettingsExitClickListener listener;

    SettingsExitConfirmListener(SettingsExitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        NotificationHelper.getInstance().cancelChatNotification();
        NotificationHelper.getInstance().cancelNoticeNotification();
        DbManager.getInstance().getInformDao().deleteAll();
        DbManager.getInstance().getChatDao().deleteAll();
        DbManager.getInstance().getChatThreadDao().deleteAll();
        ThirdPartyPrefs.saveOpenId(listener.activity, null);
        ThirdPartyPrefs.saveLoginType(listener.activity, null);
        // Umeng's onKillProcess is called so its pending session data is saved before the
        // activities are closed.
        MobclickAgent.onKillProcess(listener.activity);

        AlvabexSdk.getClient().logout();
        // ActivityTracker holds activities that registered through BaseTitleActivity.onCreate, and
        // finishAll closes them before login is started.
        ActivityTracker.finishAll();
        LoginActivity.start2(listener.activity);

        // The preferences still use the settings activity as their Context after finishAll,
        // because finish does not invalidate the object.
        AppPreferences appPre = new AppPreferences(listener.activity);
        appPre.setNewUserSelect(true);
        appPre.setNewUser(true);
    }
}
