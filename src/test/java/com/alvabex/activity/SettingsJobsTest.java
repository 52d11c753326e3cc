/*
 * Robolectric tests that drive the settings screen and the screens it opens, checking each through
 * the intent the tapped view starts, taken from AppHost.nextActivity and then built into a live
 * activity. Every test runs between AppHost.start and AppHost.stop, and the WeChat Moments share
 * result is cleared before each stop. Settings rows are found by a tag equal to their title string
 * resource id, so the item and open helpers rely on that tagging. Shortcut and WeChat checks read
 * the broadcasts recorded on the application's shadow, which pile up across a test, so counts
 * there are cumulative.
 */
package com.alvabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvabex.camera.ShortCutCameraActivity;
import com.alvabex.common.model.Collect;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.IntentKeys;

import com.alvabex.fragment.HomepageFragment;
import com.alvabex.fragment.LigeanceFragment;
import com.alvabex.game.MyTreasureActivity;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.ShortcutHelper;
import com.brividor.AppHost;
import com.brividor.R;
import com.brividor.wxapi.WXEntryActivity;
import com.brividor.wxapi.WXShareActivity;
import com.brividor.wxapi.WXShareHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Issue 28, jobs 81-88: the settings hub, my collection, feedback, agreement, about, sharing the app, the camera shortcut, WeChat. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Shared by the tests for assets, the package manager, preferences and the shadow's list of
     * sent broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startApp() throws Exception {
        AppHost.start();
    }

    @After
    public void stopApp() throws Exception {
        // Set to success in the share test; clearing it keeps that result from carrying into a
        // later test.
        UMSocialService.setShareResult(SHARE_MEDIA.WEIXIN_CIRCLE, null);
        AppHost.stop();
    }

    // 81. Settings hub

    @Test
    public void homeTabTitleButtonAndHeaderOpenSettingsWhoseItemsOpenTheirScreens() throws Exception {
        // The returned screen already shows the ligeance fragment, so the home tab click below is
        // a real switch.
        final MainActivity main = signedInMain();
        main.findViewById(R.id.main_buttom_bar_homepage).performClick();
        // Waits until the homepage fragment sits in R.id.main, because the title bar buttons are
        // only checked on the home tab.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentById(R.id.main) instanceof HomepageFragment;
            }
        });
        // Two entry points, the title bar's left button and the home_up header, must each start
        // SettingsActivity.
        main.leftButton.performClick();
        assertEquals(SettingsActivity.class.getName(), AppHost.nextActivity().getComponent().getClassName());
        main.findViewById(R.id.home_up).performClick();
        Intent settingsIntent = AppHost.nextActivity();
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());

        // Built from the intent the header sent, so the screen sees the same extras it would get
        // on a device.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        // titles and screens are parallel: row i, found by titles[i], must start screens[i], for
        // example mycollect_title at index 2 opens MyCollectActivity.
        int[] titles = { R.string.personal_title, R.string.settings_child_title_safety, R.string.mycollect_title,
                R.string.game_setting_my_treasure, R.string.settings_child_title_feedback, R.string.settings_child_title_treaty,
                R.string.settings_child_title_about };
        Class<?>[] screens = { PersonalInfoActivity.class, BindThirdUserActivity.class, MyCollectActivity.class,
                MyTreasureActivity.class, FeedbackActivity.class, ProtocolActivity.class, AboutActivity.class };
        for (int i = 0; i < titles.length; i++) {
            View item = item(settings, titles[i]);
            // The tag and the visible label must agree: the row's find_item_name shows the string
            // of the tag's resource id.
            assertEquals(settings.getString(titles[i]), ((TextView) item.findViewById(R.id.find_item_name)).getText().toString());
            item.performClick();
            assertEquals(screens[i].getName(), AppHost.nextActivity().getComponent().getClassName());
        }
        // Unlike the seven rows above, the share row starts no screen; it only shows the share
        // panel.
        item(settings, R.string.settings_child_title_share).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_share_layout).getVisibility());
    }

    // 82. My collection

    @Test
    public void myCollectionListsTheCollectedPhotosLatestFirstAndOpensTheirDetail() throws Exception {
        // The first user publishes two photos; the second user, signed up next, has collected
        // nothing, so the collection screen starts on its empty view.
        AppHost.signUp(AppHost.newPhone(), "pass1234");
        PhotoSet set = AppHost.publish(2, "West Lake", 30.25, 120.15);
        AppHost.signUp(AppHost.newPhone(), "pass1234");
        final Activity none = open(settings(), R.string.mycollect_title);
        AppHost.runUntil(() -> none.findViewById(R.id.alvabex_collect_null).getVisibility() == View.VISIBLE);

        // Each photo is collected through the SDK as the second user, AppHost.call waiting on the
        // callback.
        for (GPSPhoto photo : set.getList()) {
            final Collect collect = new Collect();
            collect.setPhotoid(photo.getPid());
            AppHost.call(cb -> AlvabexSdk.getClient().getCollectApi().addCollect(collect, cb));
        }
        // A second screen is opened after the adds, since the first one had already loaded an
        // empty list.
        Activity mine = open(settings(), R.string.mycollect_title);
        final GridView list = (GridView) mine.findViewById(R.id.refresh_absListView);
        AppHost.runUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, mine.findViewById(R.id.alvabex_collect_null).getVisibility());
        // Newest first: the second photo, collected last, must be at position 0.
        assertEquals(set.getList().get(1).getPid(), ((Collect) list.getItemAtPosition(0)).getPhotoid());

        list.performItemClick(null, 0, 0);
        Intent detail = AppHost.nextActivity();
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives a PhotoSet under alvaBexDataKey whose first photo is the
        // tapped one.
        PhotoSet opened = (PhotoSet) detail.getSerializableExtra(IntentKeys.alvaBexDataKey);
        assertEquals(set.getList().get(1).getPid(), opened.getList().get(0).getPid());
    }

    // 83. Feedback

    @Test
    public void typedFeedbackReachesTheServerAndIsThanked() throws Exception {
        String uid = AppHost.signUp(AppHost.newPhone(), "pass1234");
        final FeedbackActivity feedback = (FeedbackActivity) open(settings(), R.string.settings_child_title_feedback);
        // With nothing typed, confirming shows only the empty-content toast.
        feedback.findViewById(R.id.feedback_but_confirm).performClick();
        assertEquals(feedback.getString(R.string.feedback_content_null), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("  The map needs a zoom button  ");
        // Padded text: the server must receive it trimmed to "The map needs a zoom button".
        feedback.findViewById(R.id.feedback_but_confirm).performClick();
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return feedback.isFinishing();
            }
        });
        assertEquals(feedback.getString(R.string.feedback_result_success), ShadowToast.getTextOfLatestToast());
        List<JSONObject> sent = AppHost.backend().feedback();
        // Exactly one record, which also proves the empty attempt sent nothing.
        assertEquals(1, sent.size());
        assertEquals(uid, sent.get(0).getString("uid"));
        assertEquals("The map needs a zoom button", sent.get(0).getString("content"));
    }

    // 84. User agreement

    @Test
    public void agreementOpensFromSettingsAndFromRegistering() throws Exception {
        ProtocolActivity fromSettings = (ProtocolActivity) open(settings(), R.string.settings_child_title_treaty);
        WebView web = (WebView) fromSettings.findViewById(R.id.protocal_webview);
        assertEquals("file:///android_asset/protocol/protocol.html", shadowOf(web).getLastLoadedUrl());
        // The "\\A" delimiter makes next() return the whole asset as one token, so the check sees
        // the full page text.
        Scanner page = new Scanner(app.getAssets().open("protocol/protocol.html"), "UTF-8").useDelimiter("\\A");
        assertTrue(page.next().contains("用户协议"));
        page.close();

        // Second route to the agreement: login, register by phone, then the protocol link on the
        // register screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.layout_register_by_phone).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, AppHost.nextActivity()).setup().get();
        register.findViewById(R.id.register_user_protocol_tv).performClick();
        assertEquals(ProtocolActivity.class.getName(), AppHost.nextActivity().getComponent().getClassName());
    }

    // 85. About

    @Test
    public void aboutShowsTheLogoTheVersionAndTheCopyright() throws Exception {
        AboutActivity about = (AboutActivity) open(settings(), R.string.settings_child_title_about);
        assertTrue(((ImageView) about.findViewById(R.id.about_logo)).getDrawable() != null);
        // The expected version text is the app_version format filled with the package's
        // versionName.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(about.getString(R.string.app_version, version), ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        ArrayList<View> found = new ArrayList<View>();
        about.getWindow().getDecorView().findViewsWithText(found, about.getString(R.string.about_copyright), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    // 86. Share the app

    @Test
    public void shareHandsTheAppsContentToEachTargetAndShowsTheResult() throws Exception {
        // One settings screen serves all five targets; the panel is reopened on each pass because
        // a target tap hides it.
        final SettingsActivity settings = settings();
        // targets and platforms are parallel; only WEIXIN_CIRCLE gets a success result, so only i
        // == 1 (share_wx) expects the success toast and the other four the failure toast.
        int[] targets = { R.id.share_wxhy, R.id.share_wx, R.id.share_weibo, R.id.share_qq, R.id.share_qzone };
        SHARE_MEDIA[] platforms = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE };
        UMSocialService.setShareResult(SHARE_MEDIA.WEIXIN_CIRCLE, StatusCode.ST_CODE_SUCCESSED);
        for (int i = 0; i < targets.length; i++) {
            item(settings, R.string.settings_child_title_share).performClick();
            View panel = settings.findViewById(R.id.setting_share_layout);
            // Cleared so the wait below sees this target's toast, not the previous one.
            ShadowToast.reset();
            panel.findViewById(targets[i]).performClick();
            assertEquals(View.GONE, panel.getVisibility());
            AppHost.runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowToast.getTextOfLatestToast() != null;
                }
            });
            assertEquals(i == 1 ? "分享成功" : "分享失败", ShadowToast.getTextOfLatestToast());
            // Every platform receives the same promotional text with the same link.
            assertEquals("多彩世界，尽在彩途！赶快下载体验吧！ http://www.trailshots.example", UMSocialService.sharedContent(platforms[i]));
        }
    }

    // 87. Camera shortcut

    @Test
    public void firstMainStartAndTheSettingsItemInstallTheCameraShortcut() throws Exception {
        // signedInMain clears only the first-start flag, so this first main start sends one
        // install-shortcut broadcast.
        signedInMain();
        assertEquals(1, shortcuts().size());
        Intent launch = shortcuts().get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ShortCutCameraActivity.class.getName(), launch.getComponent().getClassName());
        // The shortcut's target must be a declared activity, or the launcher could not open it.
        assertTrue(app.getPackageManager().resolveActivity(launch, 0) != null);
        assertEquals("足迹相机", shortcuts().get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertFalse(new AppPreferences(app).isFirstCreateShortCut());

        // After a restart the flag stays false, so a new main start adds no second broadcast.
        AppHost.restart();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, shortcuts().size());

        // The settings row installs the shortcut again regardless of the flag, giving a second
        // broadcast with the same target.
        item(settings(), R.string.settings_child_short_cut).performClick();
        assertEquals(2, shortcuts().size());
        assertEquals(launch.getComponent(), ((Intent) shortcuts().get(1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent());
    }

    // 88. WeChat callbacks and direct sharing

    @Test
    public void weChatShareIsSentAndItsAnswerReportedAndTheCallbackScreenHandsItOn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With true the request must go to the timeline scene and carry a text object.
        WXShareHelper.getInstance(host).shareText(true);
        List<BaseReq> sent = WXAPIFactory.sentRequests();
        // Only the newest request matters; the list may hold earlier ones.
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(sent.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.message.mediaObject instanceof WXTextObject);

        // Plays WeChat answering with error code 0: WXShareActivity must broadcast it on
        // com.alvabex.share as the string "0" and finish.
        Intent answer = new Intent(app, WXShareActivity.class).putExtra(BaseResp.EXTRA_ERR_CODE, 0);
        WXShareActivity share = Robolectric.buildActivity(WXShareActivity.class, answer).setup().get();
        Intent report = lastBroadcast("com.alvabex.share");
        assertEquals("0", report.getStringExtra("errorCode"));
        assertTrue(share.isFinishing());

        // A cancelled answer (-2) to the declared entry activity must also end with the screen
        // finishing.
        Intent callback = new Intent(app, WXEntryActivity.class).putExtra(BaseResp.EXTRA_ERR_CODE, -2);
        assertTrue(app.getPackageManager().resolveActivity(callback, 0) != null);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get().isFinishing());
    }

    /**
     * A fresh settings screen with no intent extras; each call builds a new one.
     */
    private SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Taps a settings item and opens the screen it starts. */
    private static Activity open(SettingsActivity settings, int title) throws Exception {
        // Performs the row's click and then builds whatever screen that click started, whatever
        // its class.
        item(settings, title).performClick();
        Intent next = AppHost.nextActivity();
        // The class comes from the started intent's component name; ClassNotFoundException
        // propagates to the test.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Every install-shortcut broadcast sent so far, in send order, so sizes grow across a test.
     */
    private List<Intent> shortcuts() {
        List<Intent> found = new ArrayList<Intent>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (ShortcutHelper.ACTION_INSTALL_SHORTCUT.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    /**
     * The newest broadcast with the given action, or null when there is none.
     */
    private Intent lastBroadcast(String action) {
        Intent last = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    private MainActivity signedInMain() throws Exception {
        // Cleared before sign-up and restart so the main screen built below sees it on its first
        // start.
        new AppPreferences(app).setFirstStartApp(false);
        AppHost.signUp(AppHost.newPhone(), "pass1234");
        AppHost.restart();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns only once the ligeance fragment is in R.id.main, so callers start from the same
        // tab.
        AppHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentById(R.id.main) instanceof LigeanceFragment;
            }
        });
        return main;
    }

    /**
     * Searches only inside settings_layout_main; returns null when no row carries that title id as
     * its tag.
     */
    private static View item(Activity settings, int title) {
        return settings.findViewById(R.id.settings_layout_main).findViewWithTag(title);
    }
}
