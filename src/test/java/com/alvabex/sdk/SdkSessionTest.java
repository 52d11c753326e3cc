/*
 * Drives the SDK client end to end against the backend that AppHost starts before each test and
 * stops after it. It covers tourist login, registration with the code the backend recorded,
 * password login, a profile round trip and a pushed message. Each request hands a Result listener
 * to the SDK and then blocks in Result.await, which runs the main looper through AppHost.runUntil
 * until onSuccess or onError has fired, or fails with an AssertionError after about 30 seconds.
 * The register helper chains sendVerifyCode and register the same way and reads the new uid from
 * the shared SdkContext session, so any test that calls it is left logged in as that user.
 */
package com.alvabex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.alvabex.common.model.Chat;
import com.alvabex.common.model.Message;
import com.alvabex.common.model.User;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.api.MobileBindListener;
import com.brividor.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

/** The SDK's sessions and requests against the backend stand-in, as the app makes them. */
@RunWith(RobolectricTestRunner.class)
public class SdkSessionTest {

    /**
     * AppHost.start makes a new app process only when SdkContext has no instance bound to this
     * Application, then starts the services and waits until the session has loaded its server
     * list.
     */
    @Before
    public void startApp() throws Exception {
        AppHost.start();
    }

    @After
    public void stopApp() throws Exception {
        // Closing the push channel and draining the main looper for about 300 ms keeps this test's
        // late answers from running during the next test's set-up.
        AppHost.stop();
    }

    @Test
    public void touristLoginOpensTheChannel() throws Exception {
        Result result = new Result();
        AlvabexSdk.getClient().touristLogin(result);
        result.await();
        // The code arrives as the string "0", so comparing it with the integer 0 would fail under
        // assertEquals.
        assertEquals("0", result.success.get("code"));
        assertTrue(SdkContext.getInstance().session.isTourist);
        assertTrue(SdkContext.getInstance().network.linkLogined);
    }

    @Test
    public void registerWithTheSentCodeThenOnlyTheRightPasswordLogsIn() throws Exception {
        String phone = newPhone();
        // Logging out right after registering makes both logins below start without a session
        // instead of reusing the registered one.
        String uid = register(phone, "pass1234");
        AlvabexSdk.getClient().logout();

        Result wrong = new Result();
        AlvabexSdk.getClient().login(phone, "pass9999", wrong);
        wrong.await();
        // A wrong password must reach onError, and the test pins the error code the SDK reports
        // for it.
        assertEquals("10401", wrong.error.code);

        Result right = new Result();
        AlvabexSdk.getClient().login(phone, "pass1234", right);
        right.await();
        assertNull(right.error);
        // The uid from the later login must equal the one register returned, which shows both
        // reach the same account.
        assertEquals(uid, SdkContext.getInstance().session.uid);
    }

    @Test
    public void profileSetThenGetRoundTrips() throws Exception {
        String uid = register(newPhone(), "pass1234");
        User me = new User();
        me.setNick("Lin");
        Result set = new Result();
        // Only the nick is set; the test waits for the call to finish but does not check its
        // result.
        AlvabexSdk.getClient().getBaseApi().setUserInfo(me, set);
        set.await();

        Result get = new Result();
        AlvabexSdk.getClient().getUserService().requestCollect(uid, get);
        get.await();
        // requestCollect returns the profile under the key "me"; if another type comes back, the
        // cast throws ClassCastException.
        assertEquals("Lin", ((User) get.success.get("me")).getNick());
    }

    @Test
    public void messagePublishedToTheUserArrivesAsPushMessage() throws Exception {
        String uid = register(newPhone(), "pass1234");
        final Message[] pushed = new Message[1];
        // The receiver is registered before the publish so that a push handled in the first looper
        // pass is not missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pushed[0] = (Message) intent.getSerializableExtra(SdkConstants.EXTRA_KEY);
            }
        }, new IntentFilter(SdkConstants.ACTION_PUSH_MESSAGE));
        JSONObject chat = new JSONObject();
        chat.put("msg", "hello");
        // The JSON body's msg field must come back through Chat.getMsg on the pushed Message.
        AppHost.backend().publish(uid, "10001", SdkConstants.MESSAGE_CHAT, "chat", chat);
        // The wait reads the array slot that the receiver fills, because an anonymous class can
        // only write through an effectively final reference.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pushed[0] != null;
            }
        });
        assertEquals(SdkConstants.MESSAGE_CHAT, pushed[0].getNs());
        assertEquals("hello", ((Chat) pushed[0].getData()).getMsg());
    }

    private static String register(String phone, String password) throws Exception {
        Result sent = new Result();
        AlvabexSdk.getClient().getAccountService().sendVerifyCode(phone, sent);
        sent.await();
        Result registered = new Result();
        // sentCode reads the verification code the backend recorded for this phone, so the test
        // needs no real message.
        AlvabexSdk.getClient().register(phone, password, AppHost.backend().sentCode(phone), registered);
        registered.await();
        assertNull(registered.error);
        // The uid comes from the session that register has just set up.
        return SdkContext.getInstance().session.uid;
    }

    private static String newPhone() {
        // nextInt(89999999) yields 0 to 89999998, so the suffix ranges from 10000000 to 99999998
        // and always has eight digits, giving eleven in all after 139.
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    /**
     * Result serves as both the listener and the wait condition, so await can pass itself to
     * runUntil.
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
            // Either callback ends the wait, and callers inspect success or error afterwards; a
            // test that reads success after a failure gets a NullPointerException.
            return success != null || error != null;
        }

        void await() throws Exception {
            AppHost.runUntil(this);
        }
    }
}
