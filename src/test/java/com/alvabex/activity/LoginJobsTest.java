/*
 * Tests the app's start and login paths under Robolectric: splash routing by stored session and
 * first-start flag, the main screen's login check, the first-run guide, password login and its
 * error toasts, third-party login through UMSocialService auth results, and tourist login. Each
 * test runs between AppHost.start and AppHost.stop, and the three platforms' auth results are
 * cleared in between. Helpers type credentials and check where the app went next: assertMainOpened
 * reads the next started intent, while assertStaysOnLogin idles the main looper and expects no new
 * activity. Result collects one SDK callback so a test can wait for it.
 */
package com.alvabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvabex.common.model.Hot;
import com.alvabex.common.model.ThirdPartyUser;
import com.alvabex.fragment.LigeanceFragment;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.IntentKeys;
import com.brividor.AppHost;
import com.brividor.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

/** Issue 14, jobs 1-6: splash, login check, first-run guide, password, third-party and tourist login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startApp() throws Exception {
        AppHost.start();
    }

    @After
    public void stopApp() throws Exception {
        for (SHARE_MEDIA platform : new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ }) {
            // A null auth result keeps one test's simulated sign-in from carrying into the next.
            // Only the WEIXIN result is ever set.
            UMSocialService.setAuthResult(platform, null);
        }
        AppHost.stop();
    }

    // 1. Splash + SDK init

    @Test
    public void splashWithStoredSessionOpensMainWithoutLoginCheck() throws Exception {
        guideSeen();
        AppHost.signUp(AppHost.newPhone(), "pass1234");
        // signUp stores a session, and restart brings the app back up with that session in place.
        AppHost.restart();
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = AppHost.nextActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // With a default of true, a missing extra fails too. The extra must be present and false,
        // which tells the main screen to skip its login check.
        assertFalse(next.getBooleanExtra("checkLogin", true));
    }

    @Test
    public void splashWithoutSessionOpensLogin() throws Exception {
        guideSeen();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), AppHost.nextActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    // 2. Login check on the main screen

    @Test
    public void loginCheckWithSessionShowsTheMainScreen() throws Exception {
        guideSeen();
        AppHost.signUp(AppHost.newPhone(), "pass1234");
        AppHost.restart();
        // Built directly, without the splash's extra, the main screen runs its login check.
        // main_checklogin stays visible until a LigeanceFragment fills R.id.main.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View check = main.findViewById(R.id.main_checklogin);
        assertEquals(View.VISIBLE, check.getVisibility());
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentById(R.id.main) instanceof LigeanceFragment;
            }
        });
        assertEquals(View.GONE, check.getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void loginCheckWithoutSessionOpensLogin() throws Exception {
        guideSeen();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), AppHost.nextActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    // 3. First-run guide

    @Test
    public void firstStartShowsTheGuideWhichLeadsToLoginAndIsSkippedNextTime() throws Exception {
        // guideSeen is not called, so the first-start flag routes the splash to the guide. The
        // flag is false once the guide is set up, so after a restart the splash goes to login.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent guideIntent = AppHost.nextActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(start.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        assertFalse(new AppPreferences(app).isFirstStartApp());
        guide.findViewById(R.id.guide_start_button).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.nextActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        AppHost.restart();
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), AppHost.nextActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenOnFirstStartShowsTheGuide() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), AppHost.nextActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    // 4. Password login

    @Test
    public void passwordLoginOpensTheMainScreen() throws Exception {
        String phone = AppHost.newPhone();
        // signUp returns the new uid, which the session must match after a typed login.
        String uid = AppHost.signUp(phone, "pass1234");
        AlvabexSdk.getClient().logout();
        LoginActivity login = openLogin();
        type(login, phone, "pass1234");
        assertMainOpened();
        assertEquals(uid, SdkContext.getInstance().session.uid);
        assertFalse(SdkContext.getInstance().session.isTourist);
    }

    @Test
    public void emptyFieldShowsTheMessageAndStays() throws Exception {
        LoginActivity login = openLogin();
        // A single space counts as an empty password. The message is read from the toast's own
        // view under toast_message_tip.
        type(login, AppHost.newPhone(), " ");
        TextView tip = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message_tip);
        assertEquals(app.getString(R.string.login_name_password_error), tip.getText().toString());
        assertStaysOnLogin(login);
    }

    @Test
    public void wrongPasswordOrUnknownPhoneShowsTheAppsMessageAndStays() throws Exception {
        String phone = AppHost.newPhone();
        AppHost.signUp(phone, "pass1234");
        AlvabexSdk.getClient().logout();
        LoginActivity login = openLogin();
        // Taking the toast count before typing lets awaitToast wait for a new toast, so the
        // assertion reads the reply to this login rather than an older toast.
        int toasts = shownToasts();
        type(login, phone, "pass9999");
        awaitToast(toasts);
        assertEquals("账号或者密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertStaysOnLogin(login);

        toasts = shownToasts();
        // A freshly generated phone has never signed up, so it gets the unregistered-account
        // message.
        type(login, AppHost.newPhone(), "pass1234");
        awaitToast(toasts);
        assertEquals("您的账号未注册，请使用有效账号登录", ShadowToast.getTextOfLatestToast());
        assertStaysOnLogin(login);
    }

    // 5. WeChat / Weibo / QQ login

    @Test
    public void weChatSignInLogsInThroughTheBoundAccount() throws Exception {
        // A random openid gives a new third-party identity. Set as the WEIXIN auth result, it
        // makes the friend button's sign-in succeed with that uid.
        String openid = "wx" + new Random().nextInt(1000000);
        Bundle signedIn = new Bundle();
        signedIn.putString("uid", openid);
        UMSocialService.setAuthResult(SHARE_MEDIA.WEIXIN, signedIn);
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_login_friend).performClick();
        assertMainOpened();
        assertFalse(SdkContext.getInstance().session.isTourist);

        Result info = new Result();
        AlvabexSdk.getClient().requestAccountInfo(info);
        info.await();
        // The account's binds hold exactly this openid, so the login went through an account bound
        // to it.
        List<?> binds = (List<?>) info.success.get("binds");
        assertEquals(1, binds.size());
        assertEquals(openid, ((ThirdPartyUser) binds.get(0)).getOpenid());
    }

    @Test
    public void weiboOrQqWithoutSignInShowsTheFailure() throws Exception {
        LoginActivity login = openLogin();
        for (int id : new int[] { R.id.tv_login_weibo, R.id.tv_login_qq }) {
            // No auth result is set for SINA or QQ, so each button must raise the login-fail toast
            // and leave login open.
            int toasts = shownToasts();
            login.findViewById(id).performClick();
            awaitToast(toasts);
            assertEquals(app.getString(R.string.umeng_socialize_text_login_fail), ShadowToast.getTextOfLatestToast());
            assertStaysOnLogin(login);
        }
    }

    @Test
    public void withoutNetworkThirdPartyAndSightseerShowTheNoNetworkMessage() throws Exception {
        LoginActivity login = openLogin();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // Once the active network is null, the no-network toast is checked right after each click,
        // with no wait.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int id : new int[] { R.id.tv_login_friend, R.id.btn_login_sightseer }) {
            login.findViewById(id).performClick();
            assertEquals(app.getString(R.string.action_internet_not_work), ShadowToast.getTextOfLatestToast());
            assertStaysOnLogin(login);
        }
    }

    // 6. Tourist login

    @Test
    public void sightseerLogsInAsTourist() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_login_sightseer).performClick();
        assertMainOpened();
        assertTrue(SdkContext.getInstance().session.isTourist);
    }

    @Test
    public void touristFollowingALabelGetsTheTouristLoginDialogWhichLeadsToLogin() throws Exception {
        guideSeen();
        Result tourist = new Result();
        // touristLogin makes the session a tourist's before the label page opens, and the page
        // receives a Hot label under IntentKeys.hotKey.
        AlvabexSdk.getClient().touristLogin(tourist);
        tourist.await();
        Hot label = new Hot();
        label.type = "1";
        label.name = "sunset";
        Intent intent = new Intent(app, LabelDetailActivity.class).putExtra(IntentKeys.hotKey, label);
        LabelDetailActivity page = Robolectric.buildActivity(LabelDetailActivity.class, intent).setup().get();
        // A tourist following the label gets the tourist login dialog, and its confirm button
        // opens LoginActivity.
        page.findViewById(R.id.hotdetail_layout_concern_cancel).performClick();
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.tourist_login_msg),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.nextActivity().getComponent().getClassName());
    }

    // helpers

    private void guideSeen() {
        new AppPreferences(app).setFirstStartApp(false);
    }

    private LoginActivity openLogin() {
        // Clears the first-start flag first, so the login screen is built as after the guide.
        guideSeen();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.layout_login_name)).setText(phone);
        ((EditText) login.findViewById(R.id.layout_login_password)).setText(password);
        // The outcome shows up as toasts or as the next started activity.
        login.findViewById(R.id.layout_login_bt).performClick();
    }

    private static void assertMainOpened() throws Exception {
        Intent next = AppHost.nextActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("checkLogin", true));
    }

    private void assertStaysOnLogin(LoginActivity login) {
        // Idling the main looper for one second lets delayed work run, so a late navigation would
        // show up before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    private static int shownToasts() {
        return ShadowToast.shownToastCount();
    }

    private static void awaitToast(final int before) throws Exception {
        // Polls until the shown toast count exceeds the count before, which means at least one new
        // toast has appeared.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > before;
            }
        });
    }

    /**
     * Holds whichever of onSuccess or onError arrives, and call turns true once either has, which
     * is what await waits for. The fields are never cleared, so each instance serves a single
     * request.
     */
    static class Result implements MobileBindListener, Callable<Boolean> {
        Map<String, Object> success;
        RespError error;

        public void onSuccess(Map<String, Object> result) {
            success = result;
        }

        public void onError(RespError error) {
            this.error = error;
        }

        public Boolean call() {
            return success != null || error != null;
        }

        void await() throws Exception {
            AppHost.runUntil(this);
        }
    }
}
