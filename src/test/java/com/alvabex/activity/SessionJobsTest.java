/*
 * Robolectric tests cover session flows reached from the settings screen: logging out, the dialog
 * shown after the backend expires a session, and the update check. Each test starts a fresh
 * AppHost in @Before and stops it in @After. Each one seeds state through the harness or its
 * backend and drives SettingsActivity. Dialogs and toasts arrive asynchronously, so the tests poll
 * with runUntil before asserting on them.
 */
package com.alvabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.alvabex.common.model.Chat;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.DbManager;
import com.alvabex.util.ThirdPartyPrefs;
import com.brividor.AppHost;
import com.brividor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Jobs 12-14: log out, re-login after the session expired, the update check. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    @Before
    public void startApp() throws Exception {
        AppHost.start();
    }

    @After
    public void stopApp() throws Exception {
        AppHost.stop();
    }

    @Test
    public void exitFromSettingsClearsTheSessionAndLocalDataAndReturnsToLogin() throws Exception {
        // Signing up gives the app a session for the exit flow to clear.
        AppHost.signUp(AppHost.newPhone(), "pass1234");
        Chat chat = new Chat();
        chat.setUid("10001");
        chat.setMsg("hi");
        // A chat row and a third-party open id are seeded, so the test can check that logging out
        // wipes both.
        DbManager.getInstance().getChatDao().insert(chat);
        ThirdPartyPrefs.saveOpenId(RuntimeEnvironment.getApplication(), "wx-open-id");

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_exit).performClick();
        // The exit button only opens a confirmation dialog; the logout happens when confirm is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();

        assertEquals(LoginActivity.class.getName(), AppHost.nextActivity().getComponent().getClassName());
        assertNull(SdkContext.getInstance().session.uid);
        assertFalse(SdkContext.getInstance().network.linkLogined);
        // Logging out must leave the chat table empty and the "third_party" preferences file with
        // no entries.
        assertEquals(0, DbManager.getInstance().getChatDao().count());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("third_party", 0);
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void refusedTokenShowsTheExpiredDialogWhichLeadsToLogin() throws Exception {
        String uid = AppHost.signUp(AppHost.newPhone(), "pass1234");
        Robolectric.buildActivity(SettingsActivity.class).setup();
        // Makes the backend refuse this user's token while a screen is open.
        AppHost.backend().expireSession(uid);
        // The refusal arrives asynchronously, so this polls until the latest dialog is showing.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("账号登陆失效，请重新登陆", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.nextActivity().getComponent().getClassName());
        // Confirming the expired dialog must also clear the stored token.
        assertNull(SdkContext.getInstance().session.token);
    }

    @Test
    public void updateCheckOffersANewerVersionAndOtherwiseSaysItIsCurrent() throws Exception {
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The test expects version 1 to count as current, which shows as the up-to-date toast.
        AppHost.backend().publishVersion(1, "1.0", "http://127.0.0.1/app.apk");
        // The update row is found by its tag, which is the string resource id of its title.
        settings.findViewById(R.id.settings_layout_main).findViewWithTag(R.string.settings_child_title_update).performClick();
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(settings.getString(R.string.check_version_suc_last), ShadowToast.getTextOfLatestToast());

        // Publishing version 2 makes the next check offer an update, and the dialog's message must
        // name "2.0".
        AppHost.backend().publishVersion(2, "2.0", "http://127.0.0.1/app-2.apk");
        settings.findViewById(R.id.settings_layout_main).findViewWithTag(R.string.settings_child_title_update).performClick();
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString().contains("2.0"));
    }
}
