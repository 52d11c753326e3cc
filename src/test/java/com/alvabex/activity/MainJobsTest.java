/*
 * Drives the app's main screen end to end under Robolectric against AppHost, which starts before
 * each test and stops after it. Each test signs users up through AppHost, logs one in through the
 * real login screen, then builds MainActivity from the intent that login started. The helpers tap
 * bottom-bar buttons and use AppHost.runUntil to poll until the fragment in the main container is
 * resumed. They read what the user would see by walking the view tree for shown TextViews. The
 * cases cover section switching and the back-press order, tourist limits, shoot versus gallery
 * with location upload, the game-rule overlay, unread dots, and label and channel syncing across a
 * restart.
 */
package com.alvabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvabex.camera.CameraActivity;
import com.alvabex.fragment.FindFragment;
import com.alvabex.fragment.FriendFragment;
import com.alvabex.fragment.HomepageFragment;
import com.alvabex.fragment.LigeanceFragment;
import com.alvabex.fragment.NewFindFragment;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.DbManager;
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

import java.util.ArrayList;
import java.util.List;

/** Jobs 15-19: main sections, shoot or gallery, game rules, unread dots, label library and channels. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * Every user signed up here gets this password, so logInIntent can log any of them in from the
     * phone number alone.
     */
    private static final String PASSWORD = "pass1234";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startApp() throws Exception {
        AppHost.start();
        // Clears the first-start flag in preferences before any screen is built, so every screen
        // created in the test reads it as already false.
        new AppPreferences(app).setFirstStartApp(false);
    }

    @After
    public void stopApp() throws Exception {
        // @After runs even when the test failed, so the host is stopped and the next test starts
        // from AppHost.start again.
        AppHost.stop();
    }

    // 15. Switch main sections

    @Test
    public void bottomBarShowsEachSectionAndTheTitleButtonsReachIt() throws Exception {
        // A fresh user's main screen opens on LigeanceFragment, which the first assertShows waits
        // for before switching anywhere.
        MainActivity main = logIn(newUser());
        // the title bar's icon buttons carry their word: search on the left, publish on the right
        assertShows(main, LigeanceFragment.class, R.string.communication_name, R.string.find_tabname_concern_people,
                R.string.global_search, R.string.action_release);
        // click returns only once the new section's fragment is resumed, so assertShows reads a
        // settled view tree.
        click(main, R.id.main_buttom_bar_find);
        assertShows(main, FindFragment.class, R.string.find_tabname_tgl, R.string.find_tabname_hot_photoes, R.string.nearby_subscibe);
        click(main, R.id.main_buttom_bar_new_find);
        assertShows(main, NewFindFragment.class);
        click(main, R.id.main_buttom_bar_friend);
        assertShows(main, FriendFragment.class, R.string.friend_tabname_im, R.string.friend_tabname_inform, R.string.friend_tabname_goodfriend);
        click(main, R.id.main_buttom_bar_homepage);
        assertShows(main, HomepageFragment.class);

        // Goes back to the nearby bar button before using the title bar's left and right buttons
        // checked next.
        click(main, R.id.main_buttom_bar_nearby);
        titleButton(main, R.id.left_view).performClick();
        // nextActivity yields the intent the tap started; only its target class is checked, so no
        // search screen is built.
        assertEquals(NewGloabalSearchActivity.class.getName(), AppHost.nextActivity().getComponent().getClassName());
        titleButton(main, R.id.right_view).performClick();
        View publishMode = main.findViewById(R.id.main_publishmode_layout);
        assertEquals(View.VISIBLE, publishMode.getVisibility());

        // The back presses must come in this order: the first closes the publish chooser, the
        // second the game rules, the third only shows the exit toast, and only the fourth finishes
        // the activity.
        main.onBackPressed(); // open overlays close first: the publish chooser, then the game rules
        assertEquals(View.GONE, publishMode.getVisibility());
        main.onBackPressed();
        // The game-rule overlay is polled until GONE rather than asserted at once.
        AppHost.runUntil(() -> main.gameRuleLayout.getVisibility() == View.GONE);
        main.onBackPressed();
        // After the third press the screen is still open; the toast text must equal the app's
        // exitapp_tips string.
        AppHost.runUntil(() -> main.getString(R.string.exitapp_tips).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void touristTappingFriendOrHomeGetsTheLoginDialog() throws Exception {
        // The sightseer button logs in without an account; the main screen is built from the
        // intent it started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_sightseer).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppHost.nextActivity()).setup().get();
        for (int tab : new int[] { R.id.main_buttom_bar_friend, R.id.main_buttom_bar_homepage }) {
            // Resetting per tab makes getLatestDialog return this tab's dialog, not the one left
            // from the previous iteration.
            ShadowDialog.reset();
            click(main, tab);
            assertEquals(app.getString(R.string.tourist_login_msg),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
            // The refused tap leaves LigeanceFragment in place; click still returns because that
            // fragment stays resumed.
            assertTrue(fragment(main) instanceof LigeanceFragment);
        }
    }

    // 16. Choose shoot or gallery

    @Test
    public void shootLocatesAndOpensTheCameraAndGalleryOpensThePicker() throws Exception {
        String phone = newUser();
        MainActivity main = logIn(phone);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and given a fix stamped with the current time before the shoot button is
        // tapped.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2500);
        here.setLongitude(120.1500);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);

        // The right title button opens the publish chooser, whose camera and gallery entries are
        // tapped next.
        titleButton(main, R.id.right_view).performClick();
        main.findViewById(R.id.public_mode_camera).performClick();
        Intent camera = AppHost.nextActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Shoot passes camera=true; the gallery case below reads the same extra with default true,
        // so a missing extra would fail there.
        assertTrue(camera.getBooleanExtra("camera", false));
        // Polls the backend account until the app has uploaded a geo entry for this phone.
        AppHost.runUntil(() -> AppHost.backend().account(phone).get("geo") != null);
        JSONObject geo = AppHost.backend().account(phone).getJSONObject("geo");
        // The 0.02 degree tolerance lets the uploaded position differ slightly from the raw fix:
        // 30.25 accepts anything from 30.23 to 30.27.
        assertEquals(30.25, geo.getDoubleValue("lat"), 0.02);
        assertEquals(120.15, geo.getDoubleValue("lon"), 0.02);

        titleButton(main, R.id.right_view).performClick();
        main.findViewById(R.id.public_mode_gallery).performClick();
        Intent gallery = AppHost.nextActivity();
        assertEquals(CameraActivity.class.getName(), gallery.getComponent().getClassName());
        assertFalse(gallery.getBooleanExtra("camera", true)); // the camera screen then opens the local photo picker
    }

    @Test
    public void shootWithoutGpsShowsTheAppsMessage() throws Exception {
        MainActivity main = logIn(newUser());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the shoot tap must show the app's gps_open_msg_photo dialog instead of
        // starting a screen.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        titleButton(main, R.id.right_view).performClick();
        main.findViewById(R.id.public_mode_camera).performClick();
        assertEquals(app.getString(R.string.gps_open_msg_photo),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // getNextStartedActivity is null when the tap started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // 17. Game rules

    @Test
    public void gameRulesShowOnTheDaysFirstEntryOnlyAndCloseWithTheirButton() throws Exception {
        MainActivity main = logIn(newUser());
        // The first entry of the day shows the overlay, and its close button hides it.
        assertTrue(main.gameRuleLayout.isShown());
        main.findViewById(R.id.game_rule_close).performClick();
        assertFalse(main.gameRuleLayout.isShown());

        // After a restart, StartActivity leads to MainActivity through nextActivity; on this
        // second entry the overlay is never inflated, so the field and the close button are both
        // null.
        AppHost.restart();
        Robolectric.buildActivity(StartActivity.class).setup();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, AppHost.nextActivity()).setup().get();
        assertNull(again.gameRuleLayout);
        assertNull(again.findViewById(R.id.game_rule_close));
    }

    // 18. Unread dots

    @Test
    public void aFollowAndNewPhotosInMyLigeanceShowDotsThatOpeningTheTabsClears() throws Exception {
        String me = AppHost.newPhone();
        // The test user signs up and publishes a set, keeping the uid that the second user
        // follows.
        String myUid = AppHost.signUp(me, PASSWORD);
        AppHost.publish("West Lake", 30.2500, 120.1500);
        AlvabexSdk.getClient().logout();
        AppHost.signUp(AppHost.newPhone(), PASSWORD);
        // A second user follows the test user and publishes about 0.0001 degrees away. That follow
        // and that photo are what the two dots report.
        AppHost.call(cb -> AlvabexSdk.getClient().getUserService().addConcern(myUid, cb));
        AppHost.publish("West Lake shore", 30.2501, 120.1501);

        // The login intent is taken first, and the main screen is built only after the local
        // inform table holds an unread message, so the message dot is visible on creation.
        Intent next = logInIntent(me);
        AppHost.runUntil(() -> DbManager.getInstance().getInformDao().existUnReadMessage());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View messageDot = main.findViewById(R.id.message_red_point_iv);
        View ligeanceDot = main.findViewById(R.id.nearby_red_point_iv);
        assertEquals(View.VISIBLE, messageDot.getVisibility());
        AppHost.runUntil(() -> ligeanceDot.getVisibility() == View.VISIBLE);

        click(main, R.id.main_buttom_bar_friend);
        // Opening the friend section hides the bottom-bar message dot, while the inform tab keeps
        // its own dot until it is tapped.
        assertEquals(View.GONE, messageDot.getVisibility());
        ViewGroup informTab = tab(main, R.string.friend_tabname_inform);
        // Child 1 of the tab group is its dot, as the tab helper documents.
        assertEquals(View.VISIBLE, informTab.getChildAt(1).getVisibility());
        informTab.performClick();
        assertEquals(View.GONE, informTab.getChildAt(1).getVisibility());
        click(main, R.id.main_buttom_bar_nearby);
        assertEquals(View.GONE, ligeanceDot.getVisibility());
    }

    // 19. Label library and channels

    @Test
    public void labelsAndChannelsComeFromTheStandInAndNewerVersionsReplaceThem() throws Exception {
        // Label version 1 holds two labels and channel version 1 holds three channels; the first
        // main screen must store both.
        AppHost.backend().publishLabels(1, "1", "coffee", "sunset");
        AppHost.backend().publishChannels(1, "Handpicked", "Scenery", "Food");
        MainActivity main = logIn(newUser());
        AppPreferences prefs = new AppPreferences(app);
        AppHost.runUntil(() -> DbManager.getInstance().getSysLabelDao().count() == 2 && "1".equals(prefs.getNewestLabelVersion()));
        click(main, R.id.main_buttom_bar_find);
        tab(main, R.string.find_tabname_hot_photoes).performClick();
        AppHost.runUntil(() -> texts(main.getWindow().getDecorView(), new ArrayList<String>()).contains("Scenery"));
        // Channels are stored as index:name pairs joined by commas, in published order: Handpicked
        // 0, Scenery 1, Food 2.
        assertEquals("0:Handpicked,1:Scenery,2:Food", prefs.getChannelContent());

        // the next day's entry from the launcher gets the newer labels only and the newer channels
        AppHost.backend().publishLabels(2, "1", "seaside");
        AppHost.backend().publishChannels(2, "Handpicked", "Night");
        AppHost.restart();
        Robolectric.buildActivity(StartActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class, AppHost.nextActivity()).setup();
        AppHost.runUntil(() -> DbManager.getInstance().getSysLabelDao().count() == 3 && "2".equals(prefs.getNewestLabelVersion()));
        AppHost.runUntil(() -> "0:Handpicked,1:Night".equals(prefs.getChannelContent()) && "2".equals(prefs.getChannelVersion()));
    }

    // helpers

    private static String newUser() throws Exception {
        // Signs up a fresh phone with the shared password; the caller logs it in later through the
        // login screen.
        String phone = AppHost.newPhone();
        AppHost.signUp(phone, PASSWORD);
        return phone;
    }

    /** Logs in through the login screen and opens the main screen it leads to. */
    private static MainActivity logIn(String phone) throws Exception {
        return Robolectric.buildActivity(MainActivity.class, logInIntent(phone)).setup().get();
    }

    private static Intent logInIntent(String phone) throws Exception {
        // Logs out first so the login screen acts on a new session rather than whichever user the
        // seeding left signed in.
        AlvabexSdk.getClient().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.layout_login_name)).setText(phone);
        ((EditText) login.findViewById(R.id.layout_login_password)).setText(PASSWORD);
        login.findViewById(R.id.layout_login_bt).performClick();
        // The intent is returned unbuilt, so a caller can wait on background sync before building
        // MainActivity from it.
        Intent next = AppHost.nextActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void click(MainActivity main, int id) throws Exception {
        main.findViewById(id).performClick();
        // Waits until a fragment sits in the main container and is resumed, whether the tap
        // switched sections or was refused.
        AppHost.runUntil(() -> fragment(main) != null && fragment(main).isResumed());
    }

    private static Fragment fragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    /** The tab titled so: its title text, then its dot. */
    private static ViewGroup tab(MainActivity main, int title) {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText matches substrings regardless of case, so each hit is filtered below
        // to shown views whose whole text equals the title.
        main.getWindow().getDecorView().findViewsWithText(found, main.getString(title), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && ((TextView) view).getText().toString().equals(main.getString(title))) {
                // Returns the parent group of the first match; a title with no shown exact match
                // throws.
                return (ViewGroup) view.getParent();
            }
        }
        throw new AssertionError("no tab " + main.getString(title));
    }

    private static View titleButton(MainActivity main, int container) {
        // Child 0 of the title-bar container is taken to be the icon button.
        return ((ViewGroup) main.findViewById(container)).getChildAt(0);
    }

    private void assertShows(MainActivity main, Class<?> section, int... titles) throws Exception {
        // Waits for the section's fragment class, then takes one snapshot of shown texts and
        // checks that every title is in it.
        AppHost.runUntil(() -> section.isInstance(fragment(main)));
        List<String> shown = texts(main.getWindow().getDecorView(), new ArrayList<String>());
        for (int title : titles) {
            // The failure message lists every shown text to make a missing title easy to diagnose.
            assertTrue(shown + " lacks " + app.getString(title), shown.contains(app.getString(title)));
        }
    }

    private static List<String> texts(View view, List<String> into) {
        // Collects shown TextViews, including subclasses such as buttons and edit fields, in
        // depth-first pre-order. Children of hidden groups are visited but fail isShown.
        if (view.isShown() && view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }
}
