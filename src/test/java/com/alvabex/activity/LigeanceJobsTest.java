/*
 * Drives the app's ligeance screens end to end under Robolectric against the AppHost backend. Each
 * test logs in, moves the simulated GPS position, clicks views, and then waits for or asserts on
 * what adapters and shown text views hold. All tests share one data set built by world(): two
 * users whose published photos fall into three ligeances, with the circleids of two of them kept
 * in the static fields lake and hill. The assertions lean on the counts that data fixes, such as 5
 * photos and 2 members for West Lake. Helpers walk view trees depth first and host tab views in a
 * bare activity, so each test reads a screen as a user would see it.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvabex.adapter.LigeanceDetailAdapter;
import com.alvabex.adapter.LigeanceDynamicAdapter;
import com.alvabex.common.model.CommunicationMessage;
import com.alvabex.common.model.ConcernPlace;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.Manor;
import com.alvabex.common.model.ManorUser;
import com.alvabex.common.model.User;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.map.FindLocationActivity;
import com.alvabex.map.FindLocationListActivity;
import com.alvabex.util.AppPreferences;
import com.alvabex.view.CommunicationMiddleLigeanceView;
import com.alvabex.view.FindConcernPlaceView;
import com.alvabex.view.LigeanceDynamicView;
import com.alvabex.view.LigeanceView;
import com.alvabex.view.TabBaseView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 52-60: the ligeance feed, my position's ligeance, the ligeance page, activity, my ligeances, followed places. */
@RunWith(RobolectricTestRunner.class)
public class LigeanceJobsTest {

    private static final String PASSWORD = "pass1234";
    /** Where the device is (GPS) for the ligeance West Lake; its photos carry it too, as a camera's GPS does. */
    private static final double LAT = 30.2500, LON = 120.1500;
    private final Application app = RuntimeEnvironment.getApplication();
    /** The circleids of West Lake and North Hill. */
    private static String lake, hill;
    /** Ann's phone, once the world is made. */
    private static String ann;

    @Before
    public void startApp() throws Exception {
        AppHost.start();
        // Clearing the first-start flag keeps the start screens away from the guide, so a login
        // leads straight to the main screen.
        new AppPreferences(app).setFirstStartApp(false);
    }

    @After
    public void stopApp() throws Exception {
        AppHost.stop();
    }

    // 52. Communication feed

    @Test
    public void homeShowsANewUserThePeopleNearbyWithTipsAndAUserThePeopleAndNewsOfHisLigeances() throws Exception {
        String me = world();
        String carl = AppHost.newPhone();
        // After world() a user may still be logged in, so the client logs out before Carl signs
        // up.
        AlvabexSdk.getClient().logout();
        signUp(carl, "Carl");
        locate(LAT, LON);
        MainActivity main = logIn(carl);
        // Carl is a new user with no ligeance, so he is offered the people nearby: Ann and Bob,
        // who both shot at this position. The tips layout is shown as well.
        AppHost.runUntil(() -> rows(main).equals(names("Ann", "Bob")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_communication_index_layout).getVisibility());

        // The Settings exit, once its confirm button is pressed, logs Carl out before Ann logs
        // back in.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        MainActivity again = logIn(me);
        // Ann's feed counts as loaded once the news count text appears. From then on, Bob is the
        // only person row.
        AppHost.runUntil(() -> texts(again.getWindow().getDecorView(), new ArrayList<String>()).contains("3动态"));
        assertEquals(names("Bob"), rows(again));
        List<String> shown = texts(again.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("附近的人", "附近的领地", "1地盘")));
        assertEquals(View.VISIBLE, again.findViewById(R.id.nearby_red_point_iv).getVisibility());

        List<LigeanceDynamicView> tabs = allActivity(again); // seen: the feed counts only what comes after it
        // Both tabs must load before the next login, 6 seignior rows and 3 civilian rows, so that
        // the news counts as seen.
        AppHost.runUntil(() -> activity(tabs.get(0)).size() == 6 && activity(tabs.get(1)).size() == 3);
        MainActivity later = logIn(me);
        AppHost.runUntil(() -> rows(later).equals(names("Bob")));
        // views returns matches in depth-first order, so get(0) is the first news item in the
        // feed.
        View news = views(later.findViewById(R.id.refresh_absListView), CommunicationMiddleLigeanceView.class, new ArrayList<>()).get(0);
        assertEquals("", ((TextView) news.findViewById(R.id.communicaton_dynamic_num)).getText().toString());
        assertEquals(View.GONE, later.findViewById(R.id.nearby_red_point_iv).getVisibility());
    }

    // 53. Ligeance at my position

    @Test
    public void nearbyLigeanceOpensTheLigeanceHereOrOffersToShootOne() throws Exception {
        MainActivity main = logIn(world());
        locate(LAT, LON);
        main.findViewById(R.id.communication_nearby_ligeance).performClick();
        // At West Lake's own position the button opens that ligeance's page, and the intent names
        // it by the circleid extra.
        Intent page = AppHost.nextActivity();
        assertEquals(LigeanceDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(lake, page.getStringExtra("circleid"));

        // Half a degree of latitude north, about 55 km away, lies no ligeance. The button
        // therefore shows the overlay offering to shoot one, and its go button swaps the overlay
        // for the publish mode layout.
        locate(LAT + 0.5, LON);
        main.findViewById(R.id.communication_nearby_ligeance).performClick();
        View overlay = main.findViewById(R.id.main_find_new_ligeance_layout);
        AppHost.runUntil(() -> overlay.getVisibility() == View.VISIBLE);
        overlay.findViewById(R.id.communication_find_ligeance_go).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_publishmode_layout).getVisibility());
    }

    // 54. Ligeance page

    @Test
    public void ligeancePageShowsItsPeopleAndPhotosAndIsFollowedAndShared() throws Exception {
        MainActivity main = logIn(world());
        locate(LAT, LON);
        main.findViewById(R.id.communication_nearby_ligeance).performClick();
        LigeanceDetailActivity page = Robolectric.buildActivity(LigeanceDetailActivity.class, AppHost.nextActivity()).setup().get();
        GridView grid = (GridView) page.findViewById(R.id.refresh_absListView);
        // The grid holds the 2 member cells before the 5 photos: Ann's 4 West Lake shots plus
        // Bob's 1 West Lake shore shot. The photo count text must also be filled before the header
        // is read.
        AppHost.runUntil(() -> grid.getAdapter().getCount() == 2 + 5 && text(page, R.id.ldheader_photo_count).length() > 0);
        assertEquals("领地详情 - （领主）", text(page, R.id.titleText));
        assertEquals("West Lake", text(page, R.id.ldheader_location));
        assertEquals("2位成员", text(page, R.id.ldheader_civilian_count));
        assertEquals("5张照片", text(page, R.id.ldheader_photo_count));
        // Honor shares follow the photo counts: Ann's 4 of 5 gives 0.80 and Bob's 1 of 5 gives
        // 0.20.
        assertEquals(names("Ann", "0.80", "Bob", "0.20"), texts(page.findViewById(R.id.ldheader_honorlist), new ArrayList<String>()));
        // Position 2 is the first cell after the 2 member cells, which is the newest photo, shot
        // by Ann.
        LigeanceDetailAdapter.DetailItem newest = (LigeanceDetailAdapter.DetailItem) grid.getItemAtPosition(2);
        assertEquals("Ann", newest.getUser().getNick());
        // The wait for a loaded count of 0 makes the praise toggle below start from an unpraised
        // photo.
        AppHost.runUntil(() -> "0".equals(praises(grid.getAdapter().getView(2, null, grid)).getText().toString()));
        TextView praises = praises(grid.getAdapter().getView(2, null, grid)); // the newest photo's cell: its praises, then mine
        ((View) praises.getParent()).performClick();
        // A click on the count's parent praises the photo, and the backend then reports ispraise 1
        // for the session. A second click brings the count back to 0.
        AppHost.runUntil(() -> "1".equals(praises.getText().toString()));
        assertEquals(1, AppHost.backend().photo(AppHost.session()[0], newest.getPhoto().getPid()).getIntValue("ispraise"));
        ((View) praises.getParent()).performClick();
        AppHost.runUntil(() -> "0".equals(praises.getText().toString()));
        ViewGroup map = (ViewGroup) page.findViewById(R.id.ldheader_alvaBexMapView);
        // The MapView is the first child of the header's map container, and its map status target
        // is the centre shown.
        LatLng centre = ((MapView) map.getChildAt(0)).getMap().getMapStatus().target;
        // The GPS position is converted into the map SDK's coordinate system before the distance
        // is measured against the map centre.
        LatLng here = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(LAT, LON)).convert();
        assertTrue(DistanceUtil.getDistance(centre, here) < 800); // the map shows the ligeance (a cell of about 1 km) here

        // The follow control is the first child of the title bar's right view. Each click toggles
        // following, which is confirmed by a toast and by the backend's list of followed places.
        View follow = ((ViewGroup) page.findViewById(R.id.right_view)).getChildAt(0);
        follow.performClick();
        AppHost.runUntil(() -> "已关注该领地".equals(ShadowToast.getTextOfLatestToast()));
        // After one follow there is exactly one followed place: lake, with West Lake as its
        // location text.
        List<ConcernPlace> places = followedPlaces();
        assertEquals(1, places.size());
        assertEquals(lake, places.get(0).getCircleid());
        assertEquals("West Lake", places.get(0).getLoc());
        follow.performClick();
        AppHost.runUntil(() -> "已取消关注该领地".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(followedPlaces().isEmpty());

        page.findViewById(R.id.share_btn).performClick();
        // The share button reveals the share layout. Its wx button records the content shared to
        // WEIXIN_CIRCLE, which must begin with the fixed phrase.
        View share = page.findViewById(R.id.ligeance_detail_share_layout);
        AppHost.runUntil(() -> share.getVisibility() == View.VISIBLE);
        share.findViewById(R.id.share_wx).performClick();
        AppHost.runUntil(() -> UMSocialService.sharedContent(SHARE_MEDIA.WEIXIN_CIRCLE) != null);
        assertTrue(UMSocialService.sharedContent(SHARE_MEDIA.WEIXIN_CIRCLE).startsWith("我是这块领地的领主，快来看看我的地盘"));
    }

    // 55. All ligeance activity

    @Test
    public void theNewsOpensAllActivityWithASeigniorAndACivilianTab() throws Exception {
        MainActivity main = logIn(world());
        ListView feed = (ListView) main.findViewById(R.id.refresh_absListView);
        // The feed's news item is ready once its count text is shown.
        AppHost.runUntil(() -> texts(feed, new ArrayList<String>()).contains("3动态"));
        List<LigeanceDynamicView> tabs = allActivity(main);
        // The seignior tab lists every photo in the ligeances Ann holds: her 4 and Bob's 1 at West
        // Lake, plus her 1 at North Hill, 6 in all.
        AppHost.runUntil(() -> activity(tabs.get(0)).size() == 6);
        assertEquals(names("Ann: North Hill", "Ann: West Lake", "Ann: West Lake", "Ann: West Lake", "Ann: West Lake", "Bob: West Lake shore"),
                activity(tabs.get(0)));
        ((View) view(tabs.get(0).getRootView(), "访客动态").getParent()).performClick();
        // After a click on the parent of the second tab's label, the civilian tab shows Old Town,
        // where Ann shot once: Bob's 2 photos and her 1, 3 rows.
        AppHost.runUntil(() -> activity(tabs.get(1)).size() == 3);
        assertEquals(names("Ann: Old Town gate", "Bob: Old Town", "Bob: Old Town"), activity(tabs.get(1)));
    }

    // 56. Activity for one role

    @Test
    public void theNewsCountInMySummaryOpensTheActivityOfThatRole() throws Exception {
        logIn(world());
        LigeanceView summary = summary();
        TextView news = (TextView) summary.findViewById(R.id.dynamic_total);
        // The seignior news total reads one before the click and zero right after it.
        assertEquals("共1张", news.getText().toString());
        news.performClick();
        assertEquals("共0张", news.getText().toString());
        Intent next = AppHost.nextActivity();
        // The started intent carries type 1, and the activity it opens lists the same 6 seignior
        // rows as the all-activity tab.
        assertEquals(1, next.getIntExtra("type", 0));
        LigeanceDynamicActivity seignior = Robolectric.buildActivity(LigeanceDynamicActivity.class, next).setup().get();
        LigeanceDynamicView list = (LigeanceDynamicView) seignior.findViewById(R.id.ligeancedynamic_layout);
        AppHost.runUntil(() -> activity(list).size() == 6);
        assertEquals(names("Ann: North Hill", "Ann: West Lake", "Ann: West Lake", "Ann: West Lake", "Ann: West Lake", "Bob: West Lake shore"),
                activity(list));
        assertTrue(texts(seignior.getWindow().getDecorView(), new ArrayList<String>()).contains("领地动态 - 我是领主的领地"));
    }

    // 57. My ligeances by role and city

    @Test
    public void myLigeancesOfARoleNarrowToACityAndOpenTheirPage() throws Exception {
        logIn(world());
        LigeanceView summary = summary();
        ((View) summary.findViewById(R.id.ligeance_dynamic_last_item_identity).getParent()).performClick();
        // The click on the parent of the last item's identity view starts LigeanceListActivity,
        // which is built here from that intent.
        LigeanceListActivity mine = Robolectric.buildActivity(LigeanceListActivity.class, AppHost.nextActivity()).setup().get();
        GridView grid = (GridView) mine.findViewById(R.id.refresh_absListView);
        // Ann holds two ligeances, West Lake and North Hill, so the grid lists both circleids and
        // the city button counts 2.
        AppHost.runUntil(() -> circles(grid).equals(names(lake, hill)));
        TextView city = (TextView) mine.findViewById(R.id.ligeancelist_city);
        assertEquals("选择城市( 2 )", city.getText().toString());

        city.performClick();
        ListView cities = (ListView) mine.findViewById(R.id.ligeancelist_citylist);
        AppHost.runUntil(() -> cities.getAdapter().getCount() == 2);
        // The city adapter has 2 entries but shows 3 texts: a province label followed by the two
        // cities.
        List<String> shown = texts(cities, new ArrayList<String>());
        assertEquals(names("Province 30N 120E", "City 30.2N 120.1E", "City 30.4N 120.1E"), shown);
        // North Hill at 30.455N falls in the 30.4N city and West Lake at 30.25N in the 30.2N one.
        // Picking the 30.4N city leaves only hill, sets the button's count to 1 and hides the city
        // list.
        view(cities, "City 30.4N 120.1E").performClick();
        AppHost.runUntil(() -> circles(grid).equals(names(hill)));
        assertEquals("City 30.4N 120.1E( 1 )", city.getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.ligeancelist_citylist_layout).getVisibility());

        // The first grid cell, now North Hill, opens its page with hill as the circleid.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent page = AppHost.nextActivity();
        assertEquals(LigeanceDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(hill, page.getStringExtra("circleid"));
    }

    // 58. My-ligeance summary

    @Test
    public void myLigeanceSummaryShowsMyCountsNewsAndPeople() throws Exception {
        logIn(world());
        LigeanceView summary = summary();
        // In depth-first order, the first block counts 2 ligeances held and 1 news item, the
        // second counts 1 ligeance shot and 2 news items, and then Bob follows as a person.
        assertEquals(names("我的领地", "共2块领地", "共1张", "我拍过的领地", "共1块领地", "共2张", "Bob"),
                texts(summary, new ArrayList<String>()).subList(0, 7));
        List<GridView> news = views(summary, GridView.class, new ArrayList<GridView>());
        assertEquals(1 + 6, news.get(0).getAdapter().getCount()); // the count, then the photos of my ligeances
        // The second grid holds its count cell plus the 3 Old Town photos.
        assertEquals(1 + 3, news.get(1).getAdapter().getCount());
        assertEquals(View.GONE, summary.findViewById(R.id.ligeance_header_overlap).getVisibility());
    }

    // 59. Followed places

    @Test
    public void followedPlacesAreListedAndTheLastOneIsOffered() throws Exception {
        world();
        String dan = AppHost.newPhone();
        AlvabexSdk.getClient().logout();
        signUp(dan, "Dan");
        // Dan, a fresh user, follows West Lake and then North Hill. Each ConcernPlace sent to
        // savePage carries only a circleid.
        for (String circle : names(lake, hill)) {
            final ConcernPlace place = new ConcernPlace();
            place.setCircleid(circle);
            AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi().savePage(place, cb));
        }
        logIn(dan);
        MyConcernLigeanceActivity mine = Robolectric.buildActivity(MyConcernLigeanceActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.refresh_absListView);
        AppHost.runUntil(() -> list.getAdapter().getCount() == 2);
        // Each row shows a place and its photo count: West Lake with 5, and North Hill with 1,
        // Ann's single shot there.
        assertEquals(names("West Lake", "5张照片", "North Hill", "1张照片"), texts(list, new ArrayList<String>()));
        // Row 1 is North Hill, so the page intent it starts carries hill.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(hill, AppHost.nextActivity().getStringExtra("circleid"));

        FindConcernPlaceView offer = concernPlaceTab();
        TextView location = (TextView) offer.findViewById(R.id.concernplace_welcome_location);
        // The tab offers the place followed last, North Hill. A click on its location text opens
        // that ligeance's page.
        AppHost.runUntil(() -> "North Hill".equals(location.getText().toString()));
        location.performClick();
        LigeanceDetailActivity page = AppHost.open(LigeanceDetailActivity.class, AppHost.nextActivity());
        // North Hill has one photo and one member, Ann, its only shooter.
        AppHost.runUntil(() -> "1张照片".equals(text(page, R.id.ldheader_photo_count)));
        assertEquals("North Hill", text(page, R.id.ldheader_location));
        assertEquals("1位成员", text(page, R.id.ldheader_civilian_count));

        // with no place followed any more, a refresh empties the list
        for (String circle : names(lake, hill)) {
            AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi().uploadCircleLocation("", circle, null, null, cb));
        }
        ((TabBaseView) mine.findViewById(R.id.myconcernligeance_root)).onRefresh2();
        AppHost.runUntil(() -> list.getCount() == 0);
    }

    // 60. Pick a place

    @Test
    public void theMapFindsThePlacesAroundMeAndHandsTheChosenOneBack() throws Exception {
        logIn(world());
        locate(LAT, LON);
        // The map button of the followed-place tab starts FindLocationActivity, which is built
        // from that intent.
        concernPlaceTab().findViewById(R.id.concernplace_welcome_map).performClick();
        FindLocationActivity map = Robolectric.buildActivity(FindLocationActivity.class, AppHost.nextActivity()).setup().get();
        BaiduMap baiduMap = ((MapView) ((ViewGroup) map.findViewById(R.id.alvaBexMap)).getChildAt(0)).getMap();
        LatLng here = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(LAT, LON)).convert();
        // The map shows a single marker at the device's converted position and is centred on it,
        // both within 1 m.
        AppHost.runUntil(() -> baiduMap.getMarkers().size() == 1);
        assertTrue(DistanceUtil.getDistance(baiduMap.getMarkers().get(0).getPosition(), here) < 1);
        assertTrue(DistanceUtil.getDistance(baiduMap.getMapStatus().target, here) < 1);

        // The request intent is kept so that the list's result can later be handed back to the map
        // activity.
        map.findViewById(R.id.find_btn).performClick();
        Intent request = AppHost.nextActivity();
        FindLocationListActivity places = Robolectric.buildActivity(FindLocationListActivity.class, request).setup().get();
        ListView list = (ListView) places.findViewById(R.id.find_map_list);
        // The list must hold all 5 places before its first item is read as the nearest.
        AppHost.runUntil(() -> list.getAdapter().getCount() == 5);
        PoiInfo nearest = (PoiInfo) list.getAdapter().getItem(0);
        assertEquals("Place 30.254N 120.161E", nearest.name); // the map SDK's place here, then four around it
        assertTrue(texts(list, new ArrayList<String>()).contains(nearest.address));
        assertTrue(texts(list, new ArrayList<String>()).contains(nearest.name)); // each row is titled by its place
        ((EditText) places.findViewById(R.id.find_map_edittext)).setText("30.255N");
        // The typed filter narrows the adapter with no wait, leaving the one place whose name
        // contains 30.255N.
        assertEquals(1, list.getAdapter().getCount());
        PoiInfo chosen = (PoiInfo) list.getAdapter().getItem(0);
        // Choosing the row finishes the list with RESULT_OK, and the result intent carries the
        // place's name.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(places.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());
        Intent result = shadowOf(places).getResultIntent();
        assertEquals(chosen.name, result.getStringExtra("name"));

        // Handing that result to the map opens the page of the ligeance around the chosen place.
        // Its geo extra holds the chosen coordinates rather than the device's.
        shadowOf(map).receiveResult(request, Activity.RESULT_OK, result);
        LigeanceDetailActivity page = AppHost.open(LigeanceDetailActivity.class, AppHost.nextActivity());
        Geo geo = (Geo) page.getIntent().getSerializableExtra("geo");
        assertTrue(geo.getLat() == chosen.location.latitude && geo.getLon() == chosen.location.longitude); // not where I am
        AppHost.runUntil(() -> "5张照片".equals(text(page, R.id.ldheader_photo_count))); // the ligeance the place lies in
        assertEquals("West Lake", text(page, R.id.ldheader_location));
        assertEquals("2位成员", text(page, R.id.ldheader_civilian_count));
    }

    // mistakes the code checks for

    @Test
    public void withoutALocationOrAFollowedPlaceTheAppSaysSo() throws Exception {
        MainActivity main = logIn(world());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers disabled there is no position, so the nearby button shows the
        // failure toast and starts no activity.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        main.findViewById(R.id.communication_nearby_ligeance).performClick();
        AppHost.runUntil(() -> "获取位置信息失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());

        MyConcernLigeanceActivity mine = Robolectric.buildActivity(MyConcernLigeanceActivity.class).setup().get();
        // With no place followed, the list shows its empty view, and the offer tab shows its tips
        // with the location text hidden.
        AppHost.runUntil(() -> mine.findViewById(R.id.my_concernligeance_null).isShown());
        FindConcernPlaceView offer = concernPlaceTab();
        AppHost.runUntil(() -> offer.findViewById(R.id.concernplace_welcome_tips).isShown());
        assertEquals(View.GONE, offer.findViewById(R.id.concernplace_welcome_location).getVisibility());
    }

    // helpers

    /**
     * Bob holds Old Town (2 photos) and shot West Lake once; Ann holds West Lake (4 photos) and North Hill and shot
     * Old Town once: seignior of West Lake and North Hill, civilian of Old Town. Returns her phone.
     */
    private static String world() throws Exception {
        // ann is static and set only at the end, so the data is built on the first call and later
        // calls return the same phone.
        if (ann != null) {
            return ann; // the stand-in keeps its state from test to test
        }
        signUp(AppHost.newPhone(), "Bob");
        // Bob's two Old Town shots lie 0.0001 degrees apart and form the ligeance he holds.
        AppHost.publish("Old Town", 30.3550, 120.1550);
        AppHost.publish("Old Town", 30.3551, 120.1551);
        // The circleid of the first entry in Bob's shot at LAT, LON identifies the West Lake
        // ligeance.
        lake = AppHost.publish("West Lake shore", LAT, LON).getList().get(0).circleid;
        AlvabexSdk.getClient().logout();
        String me = AppHost.newPhone();
        signUp(me, "Ann");
        for (int i = 0; i < 4; i++) {
            // Four shots here against Bob's one give the 4-to-1 honor shares asserted on the page.
            AppHost.publish("West Lake", LAT, LON);
        }
        AppHost.publish("Old Town gate", 30.3552, 120.1552);
        // North Hill, a degree-tenth north of Old Town, is a separate ligeance held by Ann alone,
        // with 1 photo.
        hill = AppHost.publish("North Hill", 30.4550, 120.1550).getList().get(0).circleid;
        ann = me;
        return me;
    }

    private static void signUp(String phone, String nick) throws Exception {
        // Registers with the shared PASSWORD and then sets the nick through the SDK. Tests find
        // users by these nicks.
        AppHost.signUp(phone, PASSWORD);
        final User user = new User();
        user.setNick(nick);
        AppHost.call(cb -> AlvabexSdk.getClient().getUserService().setUserInfo(user, cb));
    }

    /** The device is at a GPS position. */
    private void locate(double lat, double lon) {
        // Turns the GPS provider on and feeds the shadow LocationManager a position stamped with
        // the current time. Tests call this again to move the device between steps.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
    }

    /** The names in the home feed's rows of people. */
    private static List<String> rows(MainActivity main) {
        List<String> names = new ArrayList<String>();
        ListView feed = (ListView) main.findViewById(R.id.refresh_absListView);
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            Object row = feed.getAdapter().getItem(i);
            // Rows that are not people, such as news items, are skipped, so the list holds only
            // ManorUser nicks in feed order.
            if (row instanceof CommunicationMessage && ((CommunicationMessage) row).getValue() instanceof ManorUser) {
                names.add(((ManorUser) ((CommunicationMessage) row).getValue()).getNick());
            }
        }
        return names;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<ConcernPlace> followedPlaces() throws Exception {
        // Asks the SDK for the logged-in user's followed places and returns the list found under
        // the result's list key.
        return (List<ConcernPlace>) AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi().getConcernPlaces(null, null, cb)).get("list");
    }

    /** The followed-place tab, shown as a tab view is. */
    private static FindConcernPlaceView concernPlaceTab() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FindConcernPlaceView tab = (FindConcernPlaceView) View.inflate(host, R.layout.find_tab_concernplace, null);
        tab.initView();
        host.setContentView(tab);
        // onRefresh2 starts the load, and callers wait on its results with runUntil.
        tab.onRefresh2();
        return tab;
    }

    /** My ligeances as a tab shows them: in an activity, loaded as a selected tab is. */
    private LigeanceView summary() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LigeanceView summary = (LigeanceView) View.inflate(host, R.layout.ligeance_tab_layout_my, null);
        summary.initView();
        host.setContentView(summary);
        summary.onRefresh2();
        // The summary is returned only once Bob and both news totals are shown, so callers read it
        // fully loaded.
        AppHost.runUntil(() -> texts(summary, new ArrayList<String>()).containsAll(names("Bob", "共1张", "共2张")));
        return summary;
    }

    private static List<String> circles(GridView grid) {
        List<String> circles = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each grid item is a Manor, and its circleid is collected in adapter order.
            circles.add(((Manor) grid.getAdapter().getItem(i)).getCircleid());
        }
        return circles;
    }

    /** The praise count of a grid cell. */
    private static TextView praises(View cell) {
        return (TextView) cell.findViewById(R.id.ligeancedetail_item_praisenum);
    }

    /** All activity, opened from the feed's news: its seignior and civilian tabs. */
    private static List<LigeanceDynamicView> allActivity(MainActivity main) throws Exception {
        // A click on the feed's first news item starts LigeanceAllDynamicActivity. Its
        // LigeanceDynamicView tabs come back in depth-first order, with the seignior tab first as
        // the tests use it.
        views(main.findViewById(R.id.refresh_absListView), CommunicationMiddleLigeanceView.class, new ArrayList<>()).get(0).performClick();
        LigeanceAllDynamicActivity all = AppHost.open(LigeanceAllDynamicActivity.class, AppHost.nextActivity());
        return views(all.getWindow().getDecorView(), LigeanceDynamicView.class, new ArrayList<LigeanceDynamicView>());
    }

    /** The rows of an activity list: "author: set name". */
    private static List<String> activity(LigeanceDynamicView view) {
        List<String> rows = new ArrayList<String>();
        ListView list = (ListView) view.findViewById(R.id.refresh_absListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            LigeanceDynamicAdapter.DynamicItem item = (LigeanceDynamicAdapter.DynamicItem) list.getAdapter().getItem(i);
            // Each row is a DynamicItem, and its user nick and photo set name form the row string.
            rows.add(item.user.getNick() + ": " + item.photoSet.getName());
        }
        return rows;
    }

    /**
     * Collects every view of type in the tree under view, root included, in depth-first pre-order.
     * It fills and returns into.
     */
    private static <T> List<T> views(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), type, into);
        }
        return into;
    }

    /** The shown text view with that text. */
    private static View view(View root, String text) {
        // Returns the first shown TextView, depth first, whose whole text equals text. When none
        // matches it fails with an AssertionError.
        for (TextView view : views(root, TextView.class, new ArrayList<TextView>())) {
            if (view.isShown() && view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static List<String> names(String... names) {
        // Returns a fixed-size list, used both for expected values and for looping over circleids.
        return Arrays.asList(names);
    }

    private static MainActivity logIn(String phone) throws Exception {
        // Logging out first means each call starts the login screen with no session, so it can
        // switch users.
        AlvabexSdk.getClient().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.layout_login_name)).setText(phone);
        ((EditText) login.findViewById(R.id.layout_login_password)).setText(PASSWORD);
        // the screens opened before (e.g. the login screen after the Settings exit) are not the one the login opens
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        login.findViewById(R.id.layout_login_bt).performClick();
        // Returns the MainActivity built from the intent the login click started.
        return Robolectric.buildActivity(MainActivity.class, AppHost.nextActivity()).setup().get();
    }

    private static List<String> texts(View view, List<String> into) {
        // Only shown views with non-empty text count, so assertions see what is on screen.
        // Children of a hidden group are still visited but fail isShown.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }
}
