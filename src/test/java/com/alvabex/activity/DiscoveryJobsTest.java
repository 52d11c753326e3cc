/*
 * Exercises the discovery screens end to end with Robolectric, on the host started before each
 * test. It covers the Find tab's category, channel and subscription views, the NewFind menu and
 * the screens its items open, and the follow suggestions. Each test seeds data through newUser,
 * AppHost.publish and direct backend calls. Every newUser signs the new user in, so the user
 * created last is the viewer. The test then opens MainActivity without a login check and finds the
 * target view by type in the window's view tree. It polls with AppHost.runUntil until the adapters
 * have loaded and checks rows built straight from them. Clicks only record the next intent, which
 * open checks and then builds into the next activity.
 */
package com.alvabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvabex.common.model.Comment;
import com.alvabex.common.model.ConcernPlace;
import com.alvabex.common.model.Hot;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.common.model.User;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.GeoSearcher;
import com.alvabex.util.IntentKeys;
import com.alvabex.view.FindConcernPeopleView;
import com.alvabex.view.FindSplendidnessView;
import com.alvabex.view.FindTglView;
import com.alvabex.view.FriendGoodFriendView;
import com.alvabex.view.HeaderInterestingView;
import com.alvabex.view.LigeanceSubscribeView;
import com.alvabex.view.LigeanceWealthView;
import com.alvabex.view.NewFindListLayout;
import com.baidu.mapapi.model.LatLng;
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
import java.util.Arrays;

/** Jobs 37-45: the Find tab (categories, channels, subscriptions), the NewFind menu and finding people to follow. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startApp() throws Exception {
        // Paired with AppHost.stop in stopApp. The first-start flag is cleared before any activity
        // is built.
        AppHost.start();
        new AppPreferences(app).setFirstStartApp(false);
    }

    @After
    public void stopApp() throws Exception {
        AppHost.stop();
    }

    // 37. Category galleries

    @Test
    public void theWorldTabListsCategoriesWithTheirSetsAndEnterOpensOneCategory() throws Exception {
        // Bo is signed in, so the three sets published next are Bo's.
        newUser("Bo", 0);
        String lake = AppHost.publish("West Lake", 30.25, 120.15).getGid();
        String hill = AppHost.publish("Jade Hill", 30.24, 120.12).getGid();
        String noodles = AppHost.publish("Noodles", 30.26, 120.17).getGid();
        // Category t1 gets two sets and t2 gets one; the set ids are passed in display order.
        AppHost.backend().publishCategory("t1", "Scenery", lake, hill);
        AppHost.backend().publishCategory("t2", "Food", noodles);
        // Al signs up last and becomes the viewer.
        newUser("Al", 0);
        MainActivity main = openMain();
        main.findViewById(R.id.main_buttom_bar_find).performClick();
        // The Find tab's content is added asynchronously, so the test waits for a FindTglView to
        // appear in the tree.
        AppHost.runUntil(() -> find(main.getWindow().getDecorView(), FindTglView.class) != null);
        ListView categories = (ListView) find(main.getWindow().getDecorView(), FindTglView.class).findViewById(R.id.refresh_absListView);
        AppHost.runUntil(() -> categories.getAdapter().getCount() >= 2);
        // The row for t1 shows its name and a grid of its two sets, with Jade Hill second.
        View scenery = categories.getAdapter().getView(0, null, categories);
        assertEquals("Scenery", text(scenery, R.id.world_tgl_typename));
        AbsListView sets = (AbsListView) scenery.findViewById(R.id.world_tgl_gridView);
        assertEquals(2, sets.getAdapter().getCount());
        assertEquals("Jade Hill", text(sets.getAdapter().getView(1, null, sets), R.id.world_item_typename));
        assertEquals("Food", text(categories.getAdapter().getView(1, null, categories), R.id.world_tgl_typename));

        // The type id view stays hidden in the row.
        assertEquals(View.GONE, scenery.findViewById(R.id.world_tgl_typeid).getVisibility());
        TextView enter = (TextView) scenery.findViewById(R.id.world_tgl_enter_text);
        // The row is measured at an exact width of 480 and an unspecified height, because without
        // measuring the measured width checked below would be 0.
        scenery.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(main.getString(R.string.action_checkmore), enter.getText().toString());
        assertTrue(enter.getVisibility() == View.VISIBLE && enter.getMeasuredWidth() > 0);
        enter.performClick();
        Intent next = AppHost.nextActivity();
        // The category id travels as TglDetailActivity.EXTRA_TYPE_ID, and the detail screen takes
        // its title from that category.
        assertEquals("t1", next.getStringExtra(TglDetailActivity.EXTRA_TYPE_ID));
        TglDetailActivity detail = open(TglDetailActivity.class, next);
        assertEquals("Scenery", text(detail.getWindow().getDecorView(), R.id.titleText));
        AbsListView grid = (AbsListView) detail.findViewById(R.id.refresh_absListView);
        AppHost.runUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals("West Lake", text(grid.getAdapter().getView(0, null, grid), R.id.world_item_typename));
        // Clicking the first grid item opens photo detail for that set's gid.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent photo = AppHost.nextActivity();
        assertEquals(PhotoDetailActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(lake, ((PhotoSet) photo.getSerializableExtra(IntentKeys.alvaBexDataKey)).getGid());
    }

    // 38. Best photos by channel

    @Test
    public void theSplendidTabShowsTheHandpickedSetsWithTheirCountsAndAnotherChannelItsOwn() throws Exception {
        // The channels are published before any user exists.
        AppHost.backend().publishChannels(1, "Handpicked", "Scenery", "Food");
        newUser("Bo", 0);
        PhotoSet lake = AppHost.publish("West Lake", 30.25, 120.15);
        String hill = AppHost.publish("Jade Hill", 30.24, 120.12).getGid();
        // Channel 0 gets the lake set and channel 1 gets the hill set.
        AppHost.backend().pickForChannel("0", lake.getGid());
        AppHost.backend().pickForChannel("1", hill);
        newUser("Al", 0);
        // Al praises and comments on the lake's first photo, so its row shows 1 and 1.
        AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi().addPraise(lake.getList().get(0).getPid(), cb));
        Comment comment = new Comment();
        comment.setPid(lake.getList().get(0).getPid());
        comment.setContent("Lovely");
        AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi().addComment(comment, cb));
        MainActivity main = openMain();
        main.findViewById(R.id.main_buttom_bar_find).performClick();
        AppHost.runUntil(() -> find(main.getWindow().getDecorView(), FindSplendidnessView.class) != null);
        // Switches to the hot-photos tab by the text of its title.
        tab(main, R.string.find_tabname_hot_photoes).performClick();
        FindSplendidnessView splendid = find(main.getWindow().getDecorView(), FindSplendidnessView.class);
        ListView list = (ListView) splendid.findViewById(R.id.refresh_absListView);
        // The wait also checks the praise count, since the row can appear before the praise is
        // shown.
        AppHost.runUntil(() -> list.getAdapter().getCount() == 1 && "1".equals(text(list.getAdapter().getView(0, null, list), R.id.praise_count)));
        assertEquals("West Lake", text(list.getAdapter().getView(0, null, list), R.id.characterization));
        assertEquals("Bo", text(list.getAdapter().getView(0, null, list), R.id.name));
        assertEquals("1", text(list.getAdapter().getView(0, null, list), R.id.comments_count));

        // Three channel buttons appear. The second one shows the set picked for channel 1, which
        // has no praises.
        ViewGroup channels = (ViewGroup) splendid.findViewById(R.id.splendidness_channel);
        AppHost.runUntil(() -> channels.getChildCount() == 3);
        channels.getChildAt(1).performClick();
        AppHost.runUntil(() -> "Jade Hill".equals(text(list.getAdapter().getView(0, null, list), R.id.characterization)));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("0", text(list.getAdapter().getView(0, null, list), R.id.praise_count));

        // Back first closes the share panel that a set's share opened
        list.getAdapter().getView(0, null, list).findViewById(R.id.share_layout).performClick();
        // The share panel belongs to the splendid view and is shown by a row's share button.
        View share = splendid.findViewById(R.id.alvabex_detail_sheare_layout);
        assertEquals(View.VISIBLE, share.getVisibility());
        // Back hides the panel first instead of leaving the screen.
        main.onBackPressed();
        assertEquals(View.GONE, share.getVisibility());
    }

    // 39. Subscribed ligeances

    @Test
    public void theSubscribeTabListsTheFollowedLigeancesWithTheirLatestPhotosAndOpensOne() throws Exception {
        newUser("Bo", 0);
        // The ligeance is the circleid of the first photo of the set published at this point.
        String lake = AppHost.publish(2, "West Lake", 36.061, 120.381).getList().get(0).circleid;
        // A second set is published at another point, and Al does not subscribe to that one.
        AppHost.publish("Jade Hill", 36.071, 120.391);
        newUser("Al", 0);
        ConcernPlace place = new ConcernPlace();
        place.setCircleid(lake);
        // savePage with the circleid is how Al subscribes to the ligeance.
        AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi().savePage(place, cb));
        MainActivity main = openMain();
        ListView list = (ListView) subscribeTab(main).findViewById(R.id.refresh_absListView);
        AppHost.runUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("West Lake", text(row, R.id.ligeance_item_location));
        // The people count is 1 followed by the concern text resource.
        assertEquals("1 " + main.getString(R.string.ligeance_concern_text), text(row, R.id.ligeance_item_people_num));
        ViewGroup photos = (ViewGroup) row.findViewById(R.id.ligeance_item_photos);
        // Photos load asynchronously. The second image slot gets a drawable, while the third stays
        // empty.
        AppHost.runUntil(() -> ((ImageView) photos.getChildAt(1)).getDrawable() != null);
        assertNull(((ImageView) photos.getChildAt(2)).getDrawable());

        // Clicking the row opens the ligeance detail with the same circle id.
        list.performItemClick(row, 0, 0);
        Intent next = AppHost.nextActivity();
        assertEquals(LigeanceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lake, next.getStringExtra(LigeanceDetailActivity.CIRCLE_ID_EXTRA));
    }

    @Test
    public void aTouristOnTheSubscribeTabGetsTheTouristLoginDialog() throws Exception {
        // A tourist session is started instead of a sign-up.
        AppHost.call(cb -> AlvabexSdk.getClient().touristLogin(cb));
        subscribeTab(openMain());
        // Opening the subscribe tab as a tourist shows the dialog carrying the tourist login
        // message.
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(app.getString(R.string.tourist_login_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    // 40. The NewFind menu and its wealth header (each item's screen: jobs 41-43)

    @Test
    public void theNewFindTabShowsItsMenuUnderMyLigeancesAsSeigniorAndAsCivilian() throws Exception {
        newUser("Bo", 0);
        // Bo publishes at Old Town. Al then publishes at the same point and at Harbour.
        AppHost.publish(2, "Old Town", 29.871, 121.551);
        newUser("Al", 0);
        AppHost.publish("Old Town", 29.871, 121.551);
        AppHost.publish("Harbour", 29.861, 121.621);
        MainActivity main = openMain();
        // Only opens the NewFind tab; the returned item is not used here.
        menuItem(main, R.string.nearby_hot_label);
        NewFindListLayout menu = find(main.getWindow().getDecorView(), NewFindListLayout.class);
        // Each menu item is tagged with its title's resource id, which findViewWithTag matches.
        for (int title : new int[] { R.string.nearby_hot_label, R.string.nearby_hot_place, R.string.new_come }) {
            assertEquals(main.getString(title), text(menu.findViewWithTag(title), R.id.find_item_name));
        }
        LigeanceWealthView wealth = find(main.getWindow().getDecorView(), LigeanceWealthView.class);
        // The wealth header loads asynchronously; after the wait, its real-estate and in-coming
        // counts show the same text.
        AppHost.runUntil(() -> "1地盘".equals(text(wealth, R.id.find_ligeance_wealth_real_estate_num)));
        assertEquals("1地盘", text(wealth, R.id.find_ligeance_wealth_in_coming_num));
    }

    // 41. Hot labels near me

    @Test
    public void hotLabelsLocateFirstThenListTheLabelsOfSetsNearMostUsedFirstAndOpenTheLabel() throws Exception {
        // deviceAt returns the fix in the app's map coordinates, so the set offsets below are
        // measured from the point the app sends.
        LatLng here = deviceAt(22.54, 114.06);
        newUser("Ann", 0);
        // Sets near here carry sea twice and boat once. The set 1 degree away carries boat and
        // hill.
        AppHost.publish("Harbour", here.latitude + 0.01, here.longitude, "sea", "boat");
        newUser("Bo", 0);
        AppHost.publish("Pier", here.latitude - 0.01, here.longitude, "sea");
        AppHost.publish("Far away", here.latitude + 1, here.longitude, "boat", "hill");
        newUser("Al", 0);
        MainActivity main = openMain();
        menuItem(main, R.string.nearby_hot_label).performClick();
        HotLabelActivity hot = open(HotLabelActivity.class, AppHost.nextActivity());
        AbsListView grid = (AbsListView) hot.findViewById(R.id.refresh_absListView);
        // Only nearby sets count. sea is first with 2 and boat second, and hill, which only the
        // far set carries, does not appear.
        AppHost.runUntil(() -> grid.getAdapter().getCount() == 2);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("sea", text(first, R.id.hot_item_name));
        assertEquals("2" + hot.getString(R.string.nearby_hot_item_num), text(first, R.id.hot_item_number));
        assertEquals("boat", text(grid.getAdapter().getView(1, null, grid), R.id.hot_item_name));

        // Clicking a label opens LabelDetailActivity with that label as a Hot.
        grid.performItemClick(first, 0, 0);
        Intent label = AppHost.nextActivity();
        assertEquals(LabelDetailActivity.class.getName(), label.getComponent().getClassName());
        assertEquals("sea", ((Hot) label.getSerializableExtra(IntentKeys.hotKey)).name);
    }

    @Test
    public void withoutALocationHotLabelsSaysSoAndStaysPut() throws Exception {
        // Both providers are off, so no fix can be found.
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        newUser("Al", 0);
        MainActivity main = openMain();
        menuItem(main, R.string.nearby_hot_label).performClick();
        // A toast reports the failure, and no activity is started.
        AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.publish_camera_getgeo_faild), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // 42. Hot places near me

    @Test
    public void hotPlacesLocateFirstThenListTheLigeancesByActivityAndOpenOne() throws Exception {
        LatLng here = deviceAt(23.13, 113.26);
        newUser("Ann", 0);
        // Tower is published with 3 as publish's first argument, and Pier with 4.
        AppHost.publish(3, "Tower", here.latitude + 0.02, here.longitude);
        newUser("Bo", 0);
        String pier = AppHost.publish(4, "Pier", here.latitude - 0.02, here.longitude).getList().get(0).circleid;
        newUser("Al", 0);
        MainActivity main = openMain();
        menuItem(main, R.string.nearby_hot_place).performClick();
        HotLigeanceActivity hot = open(HotLigeanceActivity.class, AppHost.nextActivity());
        AbsListView grid = (AbsListView) hot.findViewById(R.id.refresh_absListView);
        // Pier's row comes first and shows 4; Tower follows.
        AppHost.runUntil(() -> grid.getAdapter().getCount() >= 2);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("Pier", text(first, R.id.hot_item_name));
        assertEquals("4" + hot.getString(R.string.nearby_hot_item_num), text(first, R.id.hot_item_number));
        assertEquals("Tower", text(grid.getAdapter().getView(1, null, grid), R.id.hot_item_name));

        // Opening a ligeance passes its circle id to the detail screen.
        grid.performItemClick(first, 0, 0);
        Intent next = AppHost.nextActivity();
        assertEquals(LigeanceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pier, next.getStringExtra(LigeanceDetailActivity.CIRCLE_ID_EXTRA));
    }

    // 43. Newcomers

    @Test
    public void newcomersListTheNewestUsersWithTheirPhotosNewestFirst() throws Exception {
        newUser("Ann", 0);
        AppHost.publish("Old Town", 31.2, 121.4);
        // Bo signs up after Ann, so Bo is the newer user and takes row 0.
        String bo = newUser("Bo", 1);
        AppHost.publish("Bund", 31.23, 121.47);
        AppHost.publish(2, "Garden", 31.22, 121.46);
        newUser("Al", 0);
        MainActivity main = openMain();
        menuItem(main, R.string.new_come).performClick();
        NewBActivity newcomers = open(NewBActivity.class, AppHost.nextActivity());
        ListView list = (ListView) newcomers.findViewById(R.id.refresh_absListView);
        AppHost.runUntil(() -> list.getAdapter().getCount() >= 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Bo", text(first, R.id.newb_item_name));
        ViewGroup photos = (ViewGroup) first.findViewById(R.id.newb_item_photos);
        // Bo's row shows a third photo slot. Ann published one set, so her second slot is hidden.
        assertEquals(View.VISIBLE, photos.getChildAt(2).getVisibility());
        assertEquals("Ann", text(list.getAdapter().getView(1, null, list), R.id.newb_item_name));
        assertEquals(View.GONE, ((ViewGroup) list.getAdapter().getView(1, null, list).findViewById(R.id.newb_item_photos)).getChildAt(1).getVisibility());

        // A newcomer row opens that user's homepage with the uid.
        list.performItemClick(first, 0, 0);
        Intent homepage = AppHost.nextActivity();
        assertEquals(HomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(bo, homepage.getStringExtra(IntentKeys.userDataKey));
    }

    // 44. Photos from people I follow, with suggestions

    @Test
    public void theFollowedTabShowsTheirSetsUnderASuggestedUser() throws Exception {
        // Al follows only Bo. Cy and Di are left as possible suggestions.
        String bo = newUser("Bo", 0);
        AppHost.publish("West Lake", 30.25, 120.15);
        newUser("Cy", 0);
        newUser("Di", 1);
        newUser("Al", 0);
        AppHost.call(cb -> AlvabexSdk.getClient().getBaseApi().addConcern(bo, cb));
        FindConcernPeopleView followed = followedTab(openMain());
        ListView feed = (ListView) followed.findViewById(R.id.refresh_absListView);
        // The header view counts in getCount, so the feed is ready when it has exactly one row
        // past the header.
        AppHost.runUntil(() -> feed.getCount() == feed.getHeaderViewsCount() + 1);
        assertEquals("Bo", text(feed.getAdapter().getView(feed.getHeaderViewsCount(), null, feed), R.id.name));
        HeaderInterestingView header = (HeaderInterestingView) followed.getHeaderView();
        AppHost.runUntil(() -> !text(header, R.id.interesting_name).isEmpty());
        // Which unfollowed user the header suggests is not fixed, so either name is accepted.
        assertTrue(Arrays.asList("Cy", "Di").contains(text(header, R.id.interesting_name)));
    }

    @Test
    public void withNoFollowsTheFollowedTabShowsOnlyTheSuggestions() throws Exception {
        newUser("Cy", 0);
        newUser("Al", 0);
        FindConcernPeopleView followed = followedTab(openMain());
        ListView feed = (ListView) followed.findViewById(R.id.refresh_absListView);
        HeaderInterestingView header = (HeaderInterestingView) followed.getHeaderView();
        // With no follows, the empty view becomes visible while the header still shows a
        // suggestion.
        AppHost.runUntil(() -> followed.findViewById(R.id.concernpeople_null).getVisibility() == View.VISIBLE
                && !text(header, R.id.interesting_name).isEmpty());
        assertEquals(1, feed.getHeaderViewsCount());
        // Data rows are the adapter count minus headers and footers, here 0.
        assertEquals(0, feed.getAdapter().getCount() - feed.getHeaderViewsCount() - feed.getFooterViewsCount());
    }

    // 45. Find people to follow

    @Test
    public void moreSuggestionsListPeopleToFollowByGenderAndFollowingOneChangesTheRow() throws Exception {
        String fay = newUser("Fay", 1);
        newUser("Gus", 0);
        newUser("Al", 0);
        FindConcernPeopleView followed = followedTab(openMain());
        followed.findViewById(R.id.interesting_more).performClick();
        AddNewFriendActivity add = open(AddNewFriendActivity.class, AppHost.nextActivity());
        ListView list = (ListView) add.findViewById(R.id.refresh_absListView);
        AppHost.runUntil(() -> list.getAdapter().getCount() >= 2);
        // Gus, signed up after Fay, is listed first.
        assertEquals("Gus", text(list.getAdapter().getView(0, null, list), R.id.addnew_item_name));
        assertEquals("Fay", text(list.getAdapter().getView(1, null, list), R.id.addnew_item_name));

        ((ViewGroup) add.findViewById(R.id.right_view)).getChildAt(0).performClick();
        // The right view's first child opens a gender popup.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView genders = (ListView) popup.getContentView().findViewById(R.id.listview_popup);
        // The first entry keeps only Fay, who was signed up with sex 1.
        genders.performItemClick(genders.getAdapter().getView(0, null, genders), 0, 0); // 女生
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Fay", text(row, R.id.addnew_item_name));
        // Before the follow, Fay's button shows the remove text resource; once the follow is
        // stored it switches to the concern text.
        assertEquals(add.getString(R.string.concernpeople_remove_text), text(row, R.id.concernpeople_root));

        row.findViewById(R.id.concernpeople_root).performClick();
        AppHost.runUntil(() -> add.getString(R.string.concernpeople_text).equals(text(list.getAdapter().getView(0, null, list), R.id.concernpeople_root)));
        // Fay is signed out, so the follow is queued for her as a message:fan offline message.
        assertTrue(AppHost.backend().offlineMessages(fay).get(0).contains("message:fan"));

        // A second main screen checks the other way in: the first row of the friends list has a
        // child that opens the same screen.
        MainActivity main = openMain(); // the friends list's "add" opens it too
        main.findViewById(R.id.main_buttom_bar_friend).performClick();
        // friendFragment is set asynchronously, so the test waits until it exists and is resumed
        // before using its tab titles.
        AppHost.runUntil(() -> main.friendFragment != null && main.friendFragment.isResumed());
        main.friendFragment.getTabTitleViews2()[2].performClick();
        ListView friends = (ListView) find(main.getWindow().getDecorView(), FriendGoodFriendView.class).findViewById(R.id.refresh_absListView);
        ((ViewGroup) friends.getAdapter().getView(0, null, friends)).getChildAt(1).performClick();
        assertEquals(AddNewFriendActivity.class.getName(), AppHost.nextActivity().getComponent().getClassName());
    }

    // helpers

    private static String newUser(String nick, int sex) throws Exception {
        // Signing up leaves the new user signed in, so the user created last becomes the viewer.
        final User user = new User();
        user.setUid(AppHost.signUp(AppHost.newPhone(), "pass1234"));
        user.setNick(nick);
        user.setSex(sex);
        // Sets the nickname and sex shown in rows and used by the gender filter.
        AppHost.call(cb -> AlvabexSdk.getClient().getBaseApi().setUserInfo(user, cb));
        return user.getUid();
    }

    private MainActivity openMain() {
        // The checkLogin extra is false so main opens without its login check.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("checkLogin", false)).setup().get();
    }

    /** The Ligeance tab's second tab (people I follow). */
    private static FindConcernPeopleView followedTab(MainActivity main) {
        // The switch is not awaited; the view is found right after the click.
        main.ligeanceFragment.getTabTitleViews2()[1].performClick();
        return find(main.getWindow().getDecorView(), FindConcernPeopleView.class);
    }

    /** The Find tab's third tab (subscribed ligeances). */
    private static LigeanceSubscribeView subscribeTab(MainActivity main) throws Exception {
        // Waits twice: first for the Find tab to load, then for the subscribe view after the tab
        // click.
        main.findViewById(R.id.main_buttom_bar_find).performClick();
        AppHost.runUntil(() -> find(main.getWindow().getDecorView(), FindTglView.class) != null);
        tab(main, R.string.nearby_subscibe).performClick();
        AppHost.runUntil(() -> find(main.getWindow().getDecorView(), LigeanceSubscribeView.class) != null);
        return find(main.getWindow().getDecorView(), LigeanceSubscribeView.class);
    }

    /** An item of the NewFind tab's menu. */
    private static View menuItem(MainActivity main, int title) throws Exception {
        // The menu is found by type after it appears, and the item by its title tag.
        main.findViewById(R.id.main_buttom_bar_new_find).performClick();
        AppHost.runUntil(() -> find(main.getWindow().getDecorView(), NewFindListLayout.class) != null);
        return find(main.getWindow().getDecorView(), NewFindListLayout.class).findViewWithTag(title);
    }

    /** The tab titled so (its title's parent). */
    private static View tab(MainActivity main, int title) {
        // Takes the first view whose text matches the title and returns its parent, which is the
        // tab that is clicked. It throws if no view matches.
        ArrayList<View> found = new ArrayList<View>();
        main.getWindow().getDecorView().findViewsWithText(found, main.getString(title), View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent();
    }

    /** The device's fix; returns it in the map coordinates the app sends. */
    private LatLng deviceAt(double latitude, double longitude) {
        // The fix is stamped with the current time and simulated on the GPS provider, which is
        // enabled first.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        // Converts the fix with GeoSearcher so the test compares positions in the same coordinates
        // the app uses.
        return GeoSearcher.getInstance(app).toLatLng(fix);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks that the intent targets the expected class before building that activity from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Delegates to the type search in PhotoDetailJobsTest.
        return PhotoDetailJobsTest.find(view, type);
    }
}
