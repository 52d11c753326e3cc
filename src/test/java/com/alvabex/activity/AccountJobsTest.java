package com.alvabex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvabex.common.model.ThirdPartyUser;
import com.alvabex.common.model.User;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.api.MobileBindListener;
import com.alvabex.timePick.WheelView;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.DbManager;
import com.alvabex.util.FileUtils;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** Jobs 7-11: register by phone, fill the profile, reset the password, manage bound accounts, bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void startApp() throws Exception {
        AppHost.start();
    }

    @After
    public void stopApp() throws Exception {
        // Auth results persist across tests. Clearing them keeps one test's QQ or WeChat identity
        // out of the next, where an unset QQ result means QQ sign-in fails.
        UMSocialService.setAuthResult(SHARE_MEDIA.QQ, null);
        UMSocialService.setAuthResult(SHARE_MEDIA.WEIXIN, null);
        AppHost.stop();
    }

    // --- 7. Register by phone ---

    @Test
    public void registerWithTheSentCodeCreatesTheAccountAndGoesOnToTheProfile() throws Exception {
        String phone = AppHost.newPhone();
        // Registering lands on profile editing, and the session belongs to the account the backend
        // made for this phone.
        assertEquals(EditRegisterInfoActivity.class.getName(), register(phone).getComponent().getClassName());
        assertEquals(AppHost.backend().account(phone).getString("uid"), SdkContext.getInstance().session.uid);
    }

    @Test
    public void anAlreadyRegisteredPhoneGetsTheAppsMessageAndNoCode() throws Exception {
        String phone = AppHost.newPhone();
        registerAndLogOut(phone, "pass1234");
        RegisterActivity register = open(RegisterActivity.class, fromLogin(R.id.layout_register_by_phone));
        type(register, R.id.layout_register_name, phone);
        register.findViewById(R.id.tv_register_getcode).performClick();
        awaitToast("该手机号已注册");
        // A phone that is already taken gets no code at all.
        assertNull(AppHost.backend().sentCode(phone));
    }

    @Test
    public void registeringNeedsTheAgreementAndTheRightCode() throws Exception {
        String phone = AppHost.newPhone();
        RegisterActivity register = open(RegisterActivity.class, fromLogin(R.id.layout_register_by_phone));
        askCode(register, phone, R.id.layout_register_name, R.id.tv_register_getcode);
        // otherCode always differs from the sent code, so any refusal comes from the code alone.
        type(register, R.id.layout_register_checking_captcha, otherCode(phone));
        type(register, R.id.layout_register_password, "pass1234");
        View registerButton = register.findViewById(R.id.layout_register_checking_register);

        CheckBox agreement = (CheckBox) register.findViewById(R.id.register_user_protocol_cb);
        // The agreement is checked before anything reaches the server, so its toast can be read at
        // once, without waiting.
        agreement.setChecked(false);
        registerButton.performClick();
        assertEquals("请选择我已阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        agreement.setChecked(true);
        registerButton.performClick();
        awaitToast("验证码不正确");
        // With the box ticked, the wrong code is refused and no account exists for the phone.
        assertNull(AppHost.backend().account(phone));
    }

    @Test
    public void aBadPhoneOrPasswordIsRefusedOnTheScreen() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, fromLogin(R.id.layout_register_by_phone));
        // Five digits fail the phone format on the screen, before any request, so the toast is
        // read at once.
        type(register, R.id.layout_register_name, "12345");
        register.findViewById(R.id.tv_register_getcode).performClick();
        assertEquals(register.getString(R.string.register_info_mobilephone_error), ShadowToast.getTextOfLatestToast());

        type(register, R.id.layout_register_name, AppHost.newPhone());
        type(register, R.id.layout_register_checking_captcha, "123456");
        // Fourteen letters is over the 12-character limit.
        type(register, R.id.layout_register_password, "abcdefghijklmn");
        register.findViewById(R.id.layout_register_checking_register).performClick();
        assertEquals("密码需为4到12位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAgreementLinkShowsTheAgreement() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, fromLogin(R.id.layout_register_by_phone));
        register.findViewById(R.id.register_user_protocol_tv).performClick();
        Intent next = AppHost.nextActivity();
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());
        ProtocolActivity protocol = open(ProtocolActivity.class, next);
        assertEquals("file:///android_asset/protocol/protocol.html",
                shadowOf((WebView) protocol.findViewById(R.id.protocal_webview)).getLastLoadedUrl());
    }

    // --- 8. Fill the profile after registering ---

    @Test
    public void theFilledProfileReachesTheServerAndTheLocalDatabase() throws Exception {
        String phone = AppHost.newPhone();
        EditRegisterInfoActivity edit = open(EditRegisterInfoActivity.class, register(phone));
        pickPortrait(edit);
        type(edit, R.id.register_info_nickname_et, "Lin");
        edit.findViewById(R.id.register_info_birthday_et).performClick();
        // A valid past year, so the birthday is accepted.
        pickBirthYear(1990);
        edit.findViewById(R.id.register_info_sex_et).performClick();
        // Item 1 is female, stored as sex 1.
        chooseItem(1); // female
        edit.findViewById(R.id.register_info_confirm).performClick();

        Intent next = AppHost.nextActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        JSONObject profile = AppHost.backend().account(phone).getJSONObject("profile");
        assertEquals("Lin", profile.getString("nick"));
        assertEquals(1, profile.getIntValue("sex"));
        // The app writes the cropped portrait to the temp dir with the prefix portrait_. The first
        // such file must match the bytes served at the profile's icon URL.
        File[] portrait = FileUtils.getTempDir().listFiles((dir, name) -> name.startsWith("portrait_"));
        byte[] served = new URL(profile.getString("icon")).openStream().readAllBytes(); // as other users load it
        assertArrayEquals(Files.readAllBytes(portrait[0].toPath()), served);
        // Age is the year difference only; month and day play no part.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1990, profile.getIntValue("age"));
        // The local copy is keyed by the session uid.
        User local = DbManager.getInstance().getUserDao().load(SdkContext.getInstance().session.uid);
        assertEquals("Lin", local.getNick());
    }

    @Test
    public void profileRulesStopBeforeTheServer() throws Exception {
        String phone = AppHost.newPhone();
        EditRegisterInfoActivity edit = open(EditRegisterInfoActivity.class, register(phone));
        type(edit, R.id.register_info_nickname_et, "Lin");
        edit.findViewById(R.id.register_info_confirm).performClick();
        // With no portrait, the portrait check stops the confirm before any other check.
        assertEquals(edit.getString(R.string.register_info_portrait_error), ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.register_info_birthday_et).performClick();
        // A year after the current one is refused, and the field stays empty.
        pickBirthYear(Calendar.getInstance().get(Calendar.YEAR) + 1);
        assertEquals(edit.getString(R.string.personal_birthday_year_error), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) edit.findViewById(R.id.register_info_birthday_et)).getText().toString());
        // No nick on the server shows that neither tap got past the screen's checks.
        assertNull(AppHost.backend().account(phone).getJSONObject("profile").get("nick"));
    }

    @Test
    public void skippingTheProfileGoesToTheMainScreenWithoutALoginCheck() throws Exception {
        EditRegisterInfoActivity edit = open(EditRegisterInfoActivity.class, register(AppHost.newPhone()));
        edit.findViewById(R.id.register_info_skip).performClick();
        Intent next = AppHost.nextActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so this passes only if false is actually sent.
        assertFalse(next.getBooleanExtra("checkLogin", true));
    }

    // --- 9. Forgot / set password ---

    @Test
    public void resetWithTheSentCodeTheNewPasswordLogsInAndTheOldOneDoesNot() throws Exception {
        String phone = AppHost.newPhone();
        registerAndLogOut(phone, "pass1234");
        SetPasswordActivity reset = open(SetPasswordActivity.class, fromLogin(R.id.layout_login_forgot));
        assertEquals(reset.getString(R.string.setpassword_title_reset), titleOf(reset));
        askCode(reset, phone, R.id.layout_setpassword_name, R.id.tv_setpassword_getcode);
        type(reset, R.id.layout_setpassword_checking_captcha, AppHost.backend().sentCode(phone));
        type(reset, R.id.layout_setpassword_password, "newpass1");
        reset.findViewById(R.id.layout_setpassword_checking_register).performClick();

        awaitToast(reset.getString(R.string.setpassword_result_succes));
        assertTrue(reset.isFinishing());
        // Each login() call logs out afterwards, so the two attempts do not share a session.
        assertEquals("10401", login(phone, "pass1234").error.code);
        assertNull(login(phone, "newpass1").error);
    }

    @Test
    public void aWrongCodeLeavesThePasswordAsItWas() throws Exception {
        String phone = AppHost.newPhone();
        registerAndLogOut(phone, "pass1234");
        SetPasswordActivity reset = open(SetPasswordActivity.class, fromLogin(R.id.layout_login_forgot));
        askCode(reset, phone, R.id.layout_setpassword_name, R.id.tv_setpassword_getcode);
        type(reset, R.id.layout_setpassword_checking_captcha, otherCode(phone));
        type(reset, R.id.layout_setpassword_password, "newpass1");
        reset.findViewById(R.id.layout_setpassword_checking_register).performClick();

        awaitToast(reset.getString(R.string.setpassword_result_faild));
        // On failure the screen stays open for another try.
        assertFalse(reset.isFinishing());
        assertNull(login(phone, "pass1234").error);
    }

    // --- 10. Manage bound accounts ---

    @Test
    public void bindingAndUnbindingChangeTheAccountsOnTheServer() throws Exception {
        BindThirdUserActivity bindings = bindingsAfterWeChatLogin().get();
        // Row 0 is WeChat, row 2 is QQ and row 3 is the phone; these tests depend on that order.
        assertEquals("绑定", buttonOf(bindings, 2).getText().toString());

        Bundle qq = new Bundle();
        // newPhone serves only as a unique suffix for the openid.
        qq.putString("uid", "qq-" + AppHost.newPhone());
        UMSocialService.setAuthResult(SHARE_MEDIA.QQ, qq);
        buttonOf(bindings, 2).performClick();
        awaitRow(bindings, 2, "已绑定");
        assertEquals(qq.getString("uid"), bindOf(ThirdPartyUser.Type.QQ).getOpenid());

        // WeChat can be unbound now because QQ also logs in to this account.
        buttonOf(bindings, 0).performClick();
        awaitRow(bindings, 0, "绑定");
        assertNull(bindOf(ThirdPartyUser.Type.WeiXin));
    }

    @Test
    public void theOnlyWayToLogInCannotBeUnboundAndFailedBindsChangeNothing() throws Exception {
        String otherQq = "qq-" + AppHost.newPhone();
        // This QQ openid is first tied to a separate account; logging out lets the WeChat login
        // below make a new one.
        thirdPartyLogin(ThirdPartyUser.Type.QQ, otherQq);
        AlvabexSdk.getClient().logout();
        BindThirdUserActivity bindings = bindingsAfterWeChatLogin().get();
        // WeChat is the account's only way in, so the unbind is refused on the screen at once.
        buttonOf(bindings, 0).performClick();
        assertEquals(bindings.getString(R.string.bind_tips_cantno), ShadowToast.getTextOfLatestToast());

        buttonOf(bindings, 2).performClick(); // QQ sign-in not available
        awaitToast(bindings.getString(R.string.bind_fail));
        // Without the reset, the second awaitToast would match the first failure toast and never
        // wait.
        ShadowToast.reset();
        Bundle qq = new Bundle();
        qq.putString("uid", otherQq); // held by another account
        UMSocialService.setAuthResult(SHARE_MEDIA.QQ, qq);
        buttonOf(bindings, 2).performClick();
        awaitToast(bindings.getString(R.string.bind_fail));
        assertNotNull(bindOf(ThirdPartyUser.Type.WeiXin));
        assertNull(bindOf(ThirdPartyUser.Type.QQ));
    }

    // --- 11. Bind a phone number ---

    @Test
    public void bindingAPhoneWithTheSentCodeListsItAndGoesOnToSetAPassword() throws Exception {
        ActivityController<BindThirdUserActivity> screen = bindingsAfterWeChatLogin();
        BindThirdUserActivity bindings = screen.get();
        String uid = SdkContext.getInstance().session.uid;
        String phone = AppHost.newPhone();
        BindPhoneActivity bindPhone = openBindPhone(screen);
        askCode(bindPhone, phone, R.id.layout_register_name, R.id.tv_register_getcode);
        type(bindPhone, R.id.layout_register_checking_captcha, AppHost.backend().sentCode(phone));
        bindPhone.findViewById(R.id.layout_register_checking_register).performClick();

        Intent setPassword = AppHost.nextActivity();
        assertEquals(SetPasswordActivity.class.getName(), setPassword.getComponent().getClassName());
        assertEquals(uid, AppHost.backend().account(phone).getString("uid"));
        SetPasswordActivity set = open(SetPasswordActivity.class, setPassword);
        assertEquals(phone, ((TextView) set.findViewById(R.id.layout_setpassword_name)).getText().toString());
        // The bindings screen must reload on resume to show the newly bound phone.
        screen.resume(); // back on the bindings screen
        awaitRow(bindings, 3, "已绑定");
        assertEquals(phone, ((TextView) rowOf(bindings, 3).findViewById(R.id.tvName)).getText().toString());
        buttonOf(bindings, 0).performClick(); // the phone now logs in: WeChat may go
        awaitRow(bindings, 0, "绑定");
    }

    @Test
    public void aPhoneHeldByAnotherAccountIsNotBound() throws Exception {
        String phone = AppHost.newPhone();
        registerAndLogOut(phone, "pass1234");
        BindPhoneActivity bindPhone = openBindPhone(bindingsAfterWeChatLogin());
        String uid = SdkContext.getInstance().session.uid;
        askCode(bindPhone, phone, R.id.layout_register_name, R.id.tv_register_getcode);
        type(bindPhone, R.id.layout_register_checking_captcha, AppHost.backend().sentCode(phone));
        bindPhone.findViewById(R.id.layout_register_checking_register).performClick();

        awaitToast("绑定手机号码失败");
        assertFalse(bindPhone.isFinishing());
        // The phone stays with the account that registered it.
        assertFalse(uid.equals(AppHost.backend().account(phone).getString("uid")));
    }

    // --- the user's steps ---

    /** Opens the login screen and taps a button there; returns the screen it opens. */
    private static Intent fromLogin(int button) throws Exception {
        // Set before login opens, so the first-start path is not taken.
        new AppPreferences(RuntimeEnvironment.getApplication()).setFirstStartApp(false);
        open(LoginActivity.class, new Intent()).findViewById(button).performClick();
        return AppHost.nextActivity();
    }

    /** Login → 手机号注册, the sent code and a password; returns the screen registering opens. */
    private static Intent register(String phone) throws Exception {
        RegisterActivity register = open(RegisterActivity.class, fromLogin(R.id.layout_register_by_phone));
        askCode(register, phone, R.id.layout_register_name, R.id.tv_register_getcode);
        type(register, R.id.layout_register_checking_captcha, AppHost.backend().sentCode(phone));
        type(register, R.id.layout_register_password, "pass1234");
        register.findViewById(R.id.layout_register_checking_register).performClick(); // agreement ticked
        return AppHost.nextActivity();
    }

    /** A new account by Login's WeChat button, then Home tab → settings button → 账号与安全, once it has loaded. */
    private static ActivityController<BindThirdUserActivity> bindingsAfterWeChatLogin() throws Exception {
        Bundle weChat = new Bundle();
        weChat.putString("uid", "wx-" + AppHost.newPhone());
        UMSocialService.setAuthResult(SHARE_MEDIA.WEIXIN, weChat);
        MainActivity main = open(MainActivity.class, fromLogin(R.id.tv_login_friend));
        main.findViewById(R.id.main_buttom_bar_homepage).performClick();
        // Runs the home tab's posted work before the settings button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.leftButton.performClick();
        SettingsActivity settings = open(SettingsActivity.class, AppHost.nextActivity());
        // The safety row is found by a tag that holds the string resource id.
        settings.findViewById(R.id.settings_layout_main).findViewWithTag(R.string.settings_child_title_safety).performClick();
        // Built as a controller, not with open, so callers can pause and resume it.
        ActivityController<BindThirdUserActivity> screen = build(BindThirdUserActivity.class, AppHost.nextActivity());
        // WeChat shown as bound on row 0 means the account info has loaded.
        awaitRow(screen.get(), 0, "已绑定");
        return screen;
    }

    /** Taps the phone row of the bindings screen, which goes to the background. */
    private static BindPhoneActivity openBindPhone(ActivityController<BindThirdUserActivity> bindings) throws Exception {
        buttonOf(bindings.get(), 3).performClick();
        Intent next = AppHost.nextActivity();
        // Pausing sends the bindings screen to the background, so a later resume acts as a return
        // to it.
        bindings.pause();
        return open(BindPhoneActivity.class, next);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return build(type, intent).get();
    }

    /** Builds the screen; one the app opened must be the one expected. */
    private static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        // An intent the app started must name the expected screen; an intent with no component,
        // such as new Intent(), is built as it is.
        if (intent.getComponent() != null) {
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the phone, taps "get code" and waits for the screen to say the code was sent. */
    private static void askCode(Activity activity, String phone, int phoneField, int getCode) throws Exception {
        type(activity, phoneField, phone);
        activity.findViewById(getCode).performClick();
        awaitToast(activity.getString(R.string.register_checking_tips));
        assertNotNull(AppHost.backend().sentCode(phone));
    }

    private static String otherCode(String phone) throws Exception {
        // Always differs from the sent code: "000000" sent gives "000001", anything else gives
        // "000000".
        return AppHost.backend().sentCode(phone).equals("000000") ? "000001" : "000000";
    }

    private static String titleOf(Activity activity) {
        return ((TextView) activity.findViewById(R.id.titleText)).getText().toString();
    }

    /** Taps the portrait, picks an image in the gallery and hands back what the crop app returns. */
    private static void pickPortrait(Activity activity) throws Exception {
        File image = File.createTempFile("portrait", ".jpg");
        // A 200×200 all-black JPEG is enough for the picker and the crop.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "jpg", image);
        activity.findViewById(R.id.register_info_portrait).performClick();
        chooseItem(1); // gallery
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery hands back the file URI. The crop must be started with that same URI, and it
        // returns the bitmap under "data".
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(Uri.fromFile(image), crop.getData());
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", BitmapFactory.decodeFile(image.getAbsolutePath())));
    }

    private static void pickBirthYear(int year) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.timePicker_year)).setCurrentItem(year - 1900);
        dialog.findViewById(R.id.timePicker_confirm).performClick();
    }

    private static void chooseItem(int position) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.popup_comment_list_root);
        // The row is built fresh for the click, and the position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static View rowOf(BindThirdUserActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // A row is built fresh from the adapter on each call, so it shows the adapter's current
        // state.
        return list.getAdapter().getView(position, null, list);
    }

    private static Button buttonOf(BindThirdUserActivity activity, int position) {
        return (Button) rowOf(activity, position).findViewById(R.id.btnBind);
    }

    /**
     * Waits until the row's button reads the given text.
     */
    private static void awaitRow(final BindThirdUserActivity activity, final int position, final String state) throws Exception {
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return state.equals(buttonOf(activity, position).getText().toString());
            }
        });
    }

    private static void awaitToast(final String text) throws Exception {
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    // --- accounts made through the SDK, as other screens make them ---

    private static void registerAndLogOut(String phone, String password) throws Exception {
        AppHost.signUp(phone, password);
        AlvabexSdk.getClient().logout();
    }

    private static Result login(String phone, String password) throws Exception {
        Result result = new Result();
        AlvabexSdk.getClient().login(phone, password, result);
        // Waits until either callback has fired.
        result.await();
        AlvabexSdk.getClient().logout();
        return result;
    }

    private static String thirdPartyLogin(ThirdPartyUser.Type type, String openid) throws Exception {
        Result result = new Result();
        AlvabexSdk.getClient().bindThirdPartyUser(new ThirdPartyUser(type, openid), result);
        result.await();
        // With no session, the bind signs in, and the returned uid is that session's.
        assertNull(result.error);
        return SdkContext.getInstance().session.uid;
    }

    /** The logged-in account's binding of a type, as the stand-in reports it in the account info. */
    @SuppressWarnings("unchecked")
    private static ThirdPartyUser bindOf(ThirdPartyUser.Type type) throws Exception {
        Result info = new Result();
        AlvabexSdk.getClient().requestAccountInfo(info);
        info.await();
        // Null when the account has no binding of this type.
        for (ThirdPartyUser bind : (List<ThirdPartyUser>) info.success.get("binds")) {
            if (bind.getType() == type) {
                return bind;
            }
        }
        return null;
    }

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
            // Done once either callback fires. Fields are never reset, so each Result serves one
            // request.
            return success != null || error != null;
        }

        void await() throws Exception {
            AppHost.runUntil(this);
        }
    }
}
