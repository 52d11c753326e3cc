/*
 * Covers homepages, profile editing and reports, fans, follows, friends, the place ranking and the
 * map screens under Robolectric against AppHost. The user helper logs out, signs up and sets a
 * nickname, so each later SDK call runs as the most recently created user. This ordering builds
 * the follow relations each test needs. home logs a phone in through the real login screen, builds
 * MainActivity, stores its controller in mainScreen and opens the Home tab. The helpers find views
 * by class breadth-first, find tabs by exact title, read the latest alert dialog, and tap list
 * rows, returning the intent each tap starts. AppHost.runUntil polls until asynchronous loads
 * settle, and AppHost.position gives the adapter position of a row's text, or -1 when no row shows
 * it.
 */
package com.alvabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.brividor.AppHost.open;
import static com.brividor.AppHost.position;
import static com.brividor.AppHost.texts;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.common.model.User;
import com.alvabex.library.db.dao.ChatDao;
import com.alvabex.library.db.dao.UserDao;
import com.alvabex.map.ShowLocationActivity;
import com.alvabex.map.ShowPhotoInMapActivity;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.timePick.WheelView;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.BirthdayUtil;
import com.alvabex.util.DbManager;
import com.alvabex.util.IntentKeys;
import com.alvabex.util.ShareUtils;
import com.alvabex.view.FriendGoodFriendView;
import com.alvabex.view.myConcern.MyConcernLabelView;
import com.alvabex.view.myConcern.MyConcernPeopleView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.brividor.AppHost;
import com.brividor.MediaStoreHost;
import com.brividor.R;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/** Jobs 61-69: homepages, personal info and reports, fans, follows, friends, place ranking, footprint maps. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

    /**
     * Shared by every user created here, so home can log any of them in from the phone number
     * alone.
     */
    private static final String PASSWORD = "pass1234";
    /**
     * Overwritten by every home call and holds the latest main screen's controller; the profile
     * test uses it to pause and resume that screen around another activity.
     */
    private static ActivityController<MainActivity> mainScreen;

    @Before
    public void startApp() throws Exception {
        AppHost.start();
        // Clears the first-start flag in preferences before any screen in the test is built.
        new AppPreferences(RuntimeEnvironment.getApplication()).setFirstStartApp(false);
    }

    @After
    public void stopApp() throws Exception {
        // Runs after every test, failed or not, so static state such as mainScreen is replaced by
        // the next home call.
        AppHost.stop();
    }

    // 61. Another user's homepage

    @Test
    public void aFansHomepageShowsTheirFiguresAndFootprintsAndFollowsAndChats() throws Exception {
        String phone = AppHost.newPhone();
        // Ann is created after the test user, so her publishes and her follow below run as Ann.
        String me = user(phone, "Me");
        String ann = user(AppHost.newPhone(), "Ann");
        AppHost.publish("Cafe", 31.2500, 121.1500, "coffee");
        // Labels coffee and sea count once each across the two sets, so Ann's label figure is 2.
        // She has two sets with one photo each in two places.
        AppHost.publish("Pier", 31.2600, 121.1600, "sea", "coffee");
        // Ann follows the test user, which makes her a fan and gives her follow figure of 1 with
        // no fans.
        AppHost.call(cb -> AlvabexSdk.getClient().getUserService().addConcern(me, cb));

        MainActivity main = home(phone);
        main.findViewById(R.id.fans_textview).performClick();
        MyFansActivity fans = open(MyFansActivity.class, AppHost.nextActivity());
        // row taps Ann's line in the fans list and returns the HomepageActivity intent, which is
        // then built.
        HomepageActivity page = open(HomepageActivity.class, row(fans, R.id.refresh_absListView, "Ann"));
        assertEquals(ann, page.getIntent().getStringExtra(IntentKeys.userDataKey));
        assertText(page, R.id.homepage_info_identity, "Ann");
        assertText(page, R.id.follow_textview, "1关注");
        assertText(page, R.id.fans_textview, "0粉丝");
        assertText(page, R.id.label_textview, "2标签");
        assertText(page, R.id.homepage_my_photo_count, "2张照片");
        assertText(page, R.id.homepage_my_ligeance_count, "2块领地");
        // One map marker per published place, so two.
        AppHost.runUntil(() -> map(page).getMarkers().size() == 2);
        AbsListView sets = (AbsListView) page.findViewById(R.id.refresh_absListView);
        // Row 0 is the page header, so the newer Pier set sits at 1 and Cafe at 2.
        AppHost.runUntil(() -> position(sets, "Pier（1张）") == 1 && position(sets, "Cafe（1张）") == 2); // after the header

        TextView follow = (TextView) page.findViewById(R.id.collect_btn);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The follow button changes text only after the backend answers, so it is polled; the
        // backend's follows array is then checked directly.
        AppHost.runUntil(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(AppHost.backend().account(phone).getJSONArray("follows").contains(ann));
        page.findViewById(R.id.fans_textview).performClick(); // Ann's fans: my own row opens no homepage
        MyFansActivity annsFans = open(MyFansActivity.class, AppHost.nextActivity());
        // row returns null when the tap starts nothing; tapping the viewer's own line must not
        // open a homepage.
        assertNull(row(annsFans, R.id.refresh_absListView, "Me"));
        follow.performClick();
        AppHost.runUntil(() -> "关注".equals(follow.getText().toString()));
        assertFalse(AppHost.backend().account(phone).getJSONArray("follows").contains(ann));

        page.findViewById(R.id.chat_btn).performClick();
        Intent chat = AppHost.nextActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the uid and nickname under the local database's column names.
        assertEquals(ann, chat.getStringExtra(ChatDao.Properties.Uid.columnName));
        assertEquals("Ann", chat.getStringExtra(UserDao.Properties.Name.columnName));
    }

    // 62. My homepage

    @Test
    public void myHomeTabShowsMyFiguresFootprintsAndLocalPhotosAndSharesTheMap() throws Exception {
        // The media store host is installed before any image row is inserted into the content
        // resolver.
        MediaStoreHost.install();
        for (String name : new String[] { "DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg", "Pictures/c.jpg" }) {
            ContentValues image = new ContentValues();
            // Each local image has a path and a position; the upload tip is checked below.
            image.put(MediaStore.Images.Media.DATA, "/sdcard/" + name);
            image.put("latitude", 30.25);
            image.put("longitude", 120.15);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        }
        String phone = AppHost.newPhone();
        String me = user(phone, "Me");
        // The test user publishes one set while still signed in; Ann then follows and publishes
        // two sets in the same area.
        AppHost.publish("Cafe", 32.2500, 122.1500, "coffee");
        user(AppHost.newPhone(), "Ann");
        AppHost.call(cb -> AlvabexSdk.getClient().getUserService().addConcern(me, cb));
        AppHost.publish("Cafe corner", 32.2501, 122.1501);
        AppHost.publish("Cafe garden", 32.2502, 122.1502);

        MainActivity main = home(phone);
        assertText(main, R.id.homepage_info_identity, "Me");
        assertText(main, R.id.fans_textview, "1粉丝");
        assertText(main, R.id.homepage_my_photo_count, "1张照片");
        // The test user still has one photo and one fan but holds no place, because Ann has two
        // photos in that cell.
        assertText(main, R.id.homepage_my_ligeance_count, "0块领地"); // Ann holds the cell with two photos
        assertText(main, R.id.info_tips, "发现2张本地照片还没有上传");
        // One marker for the test user's single set.
        AppHost.runUntil(() -> map(main).getMarkers().size() == 1);

        // The share result is preset to success before the tap, so the flow ends with the success
        // toast.
        UMSocialService.setShareResult(SHARE_MEDIA.WEIXIN, StatusCode.ST_CODE_SUCCESSED);
        main.findViewById(R.id.share_btn).performClick();
        View share = main.findViewById(R.id.alvabex_detail_sheare_layout);
        AppHost.runUntil(() -> share.getVisibility() == View.VISIBLE);
        share.findViewById(R.id.share_wxhy).performClick();
        AppHost.runUntil(() -> UMSocialService.sharedContent(SHARE_MEDIA.WEIXIN) != null);
        // The shared content must end with the list URL built from the test user's uid.
        assertTrue(UMSocialService.sharedContent(SHARE_MEDIA.WEIXIN).endsWith(ShareUtils.getListUrl(me)));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    // 63. Personal info

    @Test
    public void myEditedInfoIsSavedAndShownOnMyHomepageAndAFansIsShownAndReported() throws Exception {
        String phone = AppHost.newPhone();
        String me = user(phone, "Me");
        String ann = user(AppHost.newPhone(), "Ann");
        User annsInfo = new User();
        annsInfo.setSign("Coffee first");
        // Ann's signature is set while Ann is signed in, and is read later on her info page.
        AppHost.call(cb -> AlvabexSdk.getClient().getUserService().setUserInfo(annsInfo, cb));
        AppHost.call(cb -> AlvabexSdk.getClient().getUserService().addConcern(me, cb));
        MainActivity main = home(phone);
        main.findViewById(R.id.homepage_info_edit_person).performClick();
        // Pausing the main screen before opening the editor lets the later resume make it reload
        // the header with the new nickname.
        mainScreen.pause();
        PersonalInfoActivity info = open(PersonalInfoActivity.class, AppHost.nextActivity());
        EditText nick = (EditText) info.findViewById(R.id.layout_personalinfo_nickname_et);
        // Waits until the stored nickname is loaded and the loading dialog is no longer showing
        // before anything is edited.
        AppHost.runUntil(() -> "Me".equals(nick.getText().toString()) && !ShadowDialog.getLatestDialog().isShowing());
        // The report entry is hidden on the user's own info page.
        assertEquals(View.GONE, info.findViewById(R.id.personalinfo_report).getVisibility());

        nick.setText("Mei");
        info.findViewById(R.id.layout_personalinfo_sex_et).performClick();
        ListView sexes = (ListView) dialog().findViewById(R.id.popup_comment_list_root);
        // Item 1 of the sex list is picked; it is saved as sex 1, as the profile check below
        // shows.
        sexes.performItemClick(null, 1, 1);
        assertText(info, R.id.layout_personalinfo_sex_et, "女");
        info.findViewById(R.id.layout_personalinfo_birthday_et).performClick();
        WheelView year = (WheelView) dialog().findViewById(R.id.timePicker_year);
        // The wheel index is year minus 1900, so next year gives a future birthday and the year
        // error toast; 1990 - 1900 = 90 selects 1990.
        year.setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) + 1 - 1900);
        dialog().findViewById(R.id.timePicker_confirm).performClick();
        assertEquals(info.getString(R.string.personal_birthday_year_error), ShadowToast.getTextOfLatestToast());
        year.setCurrentItem(1990 - 1900);
        dialog().findViewById(R.id.timePicker_confirm).performClick();
        String birthday = ((TextView) info.findViewById(R.id.layout_personalinfo_birthday_et)).getText().toString();
        assertTrue(birthday.startsWith("1990年"));
        // Province indices 1, 0 and 2, each with its first city, become the three place strings
        // checked in the saved profile.
        pickCity(info, R.id.layout_personalinfo_hometown_et, 1);
        pickCity(info, R.id.layout_personalinfo_haunt_et, 0);
        pickCity(info, R.id.layout_personalinfo_wanttogo_et, 2);
        ((EditText) info.findViewById(R.id.layout_personalinfo_interesting_et)).setText("hiking");
        ((EditText) info.findViewById(R.id.layout_personalinfo_sign_et)).setText("Out and about");
        // The bottom bar saves the profile and finishes the screen, which is awaited before the
        // backend is read.
        info.findViewById(R.id.personalinfo_bottom_bar).performClick();
        AppHost.runUntil(info::isFinishing);

        JSONObject profile = AppHost.backend().account(phone).getJSONObject("profile");
        assertEquals("Mei", profile.getString("nick"));
        assertEquals(1, profile.getIntValue("sex"));
        // The birthday is stored as the millisecond time parsed from the text shown in the field.
        assertEquals(BirthdayUtil.parseBirth(birthday).getTime(), profile.getLongValue("birth"));
        assertEquals("天津市 和平区", profile.getString("hometown"));
        assertEquals("北京市 东城区", profile.getString("haunt"));
        assertEquals("河北省 石家庄市", profile.getString("wanttogo"));
        assertEquals("hiking", profile.getString("interest"));
        assertEquals("Out and about", profile.getString("sign"));
        // The save also updates the local user table, which the main screen shows on resume.
        assertEquals("Mei", DbManager.getInstance().getUserDao().load(me).getNick());
        mainScreen.resume(); // back on the main screen
        assertText(main, R.id.homepage_info_identity, "Mei");

        // a fan's info, from their homepage's title bar: shown, not editable, reported with a chosen reason
        main.findViewById(R.id.fans_textview).performClick();
        MyFansActivity fans = open(MyFansActivity.class, AppHost.nextActivity());
        HomepageActivity page = open(HomepageActivity.class, row(fans, R.id.refresh_absListView, "Ann"));
        // home_person in Ann's homepage title bar opens her info page read-only: nickname
        // disabled, save bar gone.
        page.findViewById(R.id.home_person).performClick();
        PersonalInfoActivity annsPage = open(PersonalInfoActivity.class, AppHost.nextActivity());
        assertText(annsPage, R.id.layout_personalinfo_sign_et, "Coffee first");
        assertFalse(annsPage.findViewById(R.id.layout_personalinfo_nickname_et).isEnabled());
        assertEquals(View.GONE, annsPage.findViewById(R.id.personalinfo_bottom_bar).getVisibility());
        annsPage.findViewById(R.id.personalinfo_report).performClick();
        // Confirming with no reason checked shows report_type_tips and sends nothing, so exactly
        // one report reaches the backend.
        dialog().findViewById(R.id.confirm_btn).performClick(); // no reason chosen: not sent
        assertEquals(annsPage.getString(R.string.report_type_tips), ShadowToast.getTextOfLatestToast());
        ((CheckBox) dialog().findViewById(R.id.report_type_other_cb)).setChecked(true);
        ((EditText) dialog().findViewById(R.id.report_content)).setText("Spam");
        dialog().findViewById(R.id.confirm_btn).performClick();
        AppHost.runUntil(() -> annsPage.getString(R.string.report_result_suc).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AppHost.backend().reports().size());
        JSONObject report = AppHost.backend().reports().get(0);
        // tuid is the reported user and uid is the reporter.
        assertEquals(ann, report.getString("tuid"));
        assertEquals("其他", report.getString("type"));
        assertEquals("Spam", report.getString("content"));
        assertEquals(me, report.getString("uid"));
    }

    // 64. Fans

    @Test
    public void myFansAreListedNewestFirstWithWhomIFollowBackAndOpenTheirHomepages() throws Exception {
        String phone = AppHost.newPhone();
        String me = user(phone, "Me");
        String bob = user(AppHost.newPhone(), "Bob");
        // Bob follows first and Cid follows second, so newest first puts Cid at position 0 and Bob
        // at 1.
        AppHost.call(cb -> AlvabexSdk.getClient().getUserService().addConcern(me, cb));
        String cid = user(AppHost.newPhone(), "Cid");
        AppHost.call(cb -> AlvabexSdk.getClient().getUserService().addConcern(me, cb));

        MainActivity main = home(phone);
        assertText(main, R.id.fans_textview, "2粉丝");
        main.findViewById(R.id.fans_textview).performClick();
        MyFansActivity fans = open(MyFansActivity.class, AppHost.nextActivity());
        AbsListView list = (AbsListView) fans.findViewById(R.id.refresh_absListView);
        AppHost.runUntil(() -> position(list, "Cid") == 0 && position(list, "Bob") == 1);
        // Child index 1 equals position 1 here because the list starts scrolled to the top.
        TextView followBack = (TextView) list.getChildAt(1).findViewById(R.id.concernpeople_root);
        assertEquals("关注", followBack.getText().toString());
        followBack.performClick(); // I follow Bob back from his row
        // Following back from the row changes its text once the backend answers; the backend's
        // follows array then holds Bob.
        AppHost.runUntil(() -> "已关注".equals(followBack.getText().toString()));
        assertTrue(AppHost.backend().account(phone).getJSONArray("follows").contains(bob));
        Intent homepage = row(fans, R.id.refresh_absListView, "Cid");
        assertEquals(HomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(cid, homepage.getStringExtra(IntentKeys.userDataKey));
    }

    // 65. Who I follow

    @Test
    public void theFollowsPageListsFollowedPeopleAndFollowedLabels() throws Exception {
        String ann = user(AppHost.newPhone(), "Ann");
        String bob = user(AppHost.newPhone(), "Bob");
        AppHost.publish("Cafe", 30.2500, 120.1500, "latte");
        String phone = AppHost.newPhone();
        // The test user is created last, so the follows of Ann, Bob and the label run as the test
        // user.
        user(phone, "Me");
        AppHost.call(cb -> AlvabexSdk.getClient().getUserService().addConcern(ann, cb));
        AppHost.call(cb -> AlvabexSdk.getClient().getUserService().addConcern(bob, cb));
        AppHost.call(cb -> AlvabexSdk.getClient().getLabelApi().addConcernLabel("1", "latte", cb));

        MainActivity main = home(phone);
        assertText(main, R.id.follow_textview, "2关注");
        main.findViewById(R.id.follow_textview).performClick();
        MyConcernActivity follows = open(MyConcernActivity.class, AppHost.nextActivity());
        AbsListView people = list(follows, MyConcernPeopleView.class);
        // People are listed by latest follow first, so Bob, followed second, comes before Ann.
        AppHost.runUntil(() -> position(people, "Bob") == 0 && position(people, "Ann") == 1);
        Intent homepage = row(follows, people, "Ann");
        assertEquals(ann, homepage.getStringExtra(IntentKeys.userDataKey));

        // The label tab is found by its exact title and tapped; its list lives in a different view
        // class.
        tab(follows, R.string.myconcern_tabelname_label).performClick();
        AbsListView labels = list(follows, MyConcernLabelView.class);
        AppHost.runUntil(() -> position(labels, "latte") == 0);
        // The followed label's row also shows the photo count of the single set that carries it.
        assertTrue(texts(labels.getChildAt(0), new ArrayList<String>()).contains("1张照片"));
        assertEquals(LabelDetailActivity.class.getName(), row(follows, labels, "latte").getComponent().getClassName());
    }

    // 66. Friends

    @Test
    public void theFriendsTabListsMutualFollowsAndTypedTextNarrowsIt() throws Exception {
        String phone = AppHost.newPhone();
        String me = user(phone, "Me");
        List<String> friends = new ArrayList<String>();
        for (String nick : new String[] { "Anna", "Hanna", "Bob", "Cid" }) {
            friends.add(user(AppHost.newPhone(), nick));
            // Each new user follows the test user right after signing up, so all four become fans.
            AppHost.call(cb -> AlvabexSdk.getClient().getUserService().addConcern(me, cb));
        }

        MainActivity main = home(phone);
        // After home the test user is signed in, so these follows run as them: Anna, Hanna and Bob
        // become mutual and Cid does not.
        for (String friend : friends.subList(0, 3)) { // I follow all but Cid back
            AppHost.call(cb -> AlvabexSdk.getClient().getUserService().addConcern(friend, cb));
        }
        main.findViewById(R.id.main_buttom_bar_friend).performClick();
        tab(main, R.string.friend_tabname_goodfriend).performClick();
        AbsListView list = list(main, FriendGoodFriendView.class);
        // Position 0 is the ranking header, so friends start at 1.
        AppHost.runUntil(() -> position(list, "Anna") == 1 && position(list, "Hanna") == 2 && position(list, "Bob") == 3);
        assertEquals(-1, position(list, "Cid"));
        ((EditText) main.findViewById(R.id.friend_goodfriend_search)).setText("ann");
        // The filter ignores case: ann matches Anna and Hanna, leaving the header plus two rows.
        AppHost.runUntil(() -> list.getCount() == 3); // the ranking header, Anna and Hanna
        assertEquals(-1, position(list, "Bob"));
        Intent homepage = row(main, list, "Hanna");
        assertEquals(friends.get(1), homepage.getStringExtra(IntentKeys.userDataKey));
    }

    // 67. Place ranking

    @Test
    public void theRankingHeaderRanksThePlacesMyFriendsPublishedFrom() throws Exception {
        String phone = AppHost.newPhone();
        String me = user(phone, "Me");
        List<String> friends = new ArrayList<String>();
        friends.add(user(AppHost.newPhone(), "Ann"));
        // Ann follows the test user and publishes from two places, two of the photos at West Lake.
        AppHost.call(cb -> AlvabexSdk.getClient().getUserService().addConcern(me, cb));
        AppHost.publish("Pier", 30.3600, 120.2600);
        AppHost.publish("West Lake", 30.2500, 120.1500);
        AppHost.publish("West Lake", 30.2501, 120.1501);
        friends.add(user(AppHost.newPhone(), "Bob"));
        AppHost.call(cb -> AlvabexSdk.getClient().getUserService().addConcern(me, cb));
        AppHost.publish("West Lake", 30.2502, 120.1502);
        // Cid does not follow the test user and is never followed back, so Cid's Pier photo must
        // not count.
        user(AppHost.newPhone(), "Cid"); // not a friend
        AppHost.publish("Pier", 30.3600, 120.2600);

        MainActivity main = home(phone);
        // The follow-backs run as the test user after home logs in, making Ann and Bob friends.
        for (String friend : friends) {
            AppHost.call(cb -> AlvabexSdk.getClient().getUserService().addConcern(friend, cb));
        }
        main.findViewById(R.id.main_buttom_bar_friend).performClick();
        tab(main, R.string.friend_tabname_goodfriend).performClick();
        AbsListView list = list(main, FriendGoodFriendView.class);
        AppHost.runUntil(() -> position(list, "Bob") >= 0);
        // The list's first child is the header group, and its first child opens the ranking
        // screen.
        ViewGroup headers = (ViewGroup) list.getChildAt(0);
        headers.getChildAt(0).performClick();
        AdderssRankingActivity ranking = open(AdderssRankingActivity.class, AppHost.nextActivity());
        AbsListView places = (AbsListView) ranking.findViewById(R.id.address_listview);
        AppHost.runUntil(() -> places.getCount() == 2);
        // West Lake ranks first with two people, Ann counted once for two photos plus Bob, and
        // Pier second with Ann alone.
        assertEquals(0, position(places, "1.City 30.2N 120.1E"));
        assertTrue(texts(places.getChildAt(0), new ArrayList<String>()).contains("2人"));
        assertEquals(1, position(places, "2.City 30.3N 120.2E"));
        assertTrue(texts(places.getChildAt(1), new ArrayList<String>()).contains("1人"));
    }

    // 68. Footprint map

    @Test
    public void theFootprintMapPutsMyPhotosOnTheMapOpensAPlacesPhotosAndSharesASnapshot() throws Exception {
        String phone = AppHost.newPhone();
        user(phone, "Me");
        PhotoSet far = AppHost.publish("Hill", 30.3500, 120.2500);
        PhotoSet near1 = AppHost.publish("Cafe", 30.2500, 120.1500);
        // The two cafe sets are about 0.0001 degrees apart, so the map joins them into one marker,
        // while the hill gets its own.
        PhotoSet near2 = AppHost.publish("Cafe terrace", 30.2501, 120.1501);

        MainActivity main = home(phone);
        main.findViewById(R.id.hiedFrom).performClick();
        ShowPhotoInMapActivity footprints = open(ShowPhotoInMapActivity.class, AppHost.nextActivity());
        BaiduMap map = map(footprints);
        AppHost.runUntil(() -> map.getMarkers().size() == 2); // the hill, and the cafe's two photos together
        Intent photos = null;
        // Each marker is tapped and its started intent taken; only the one that opens
        // PhotoListActivity is kept.
        for (Marker marker : map.getMarkers()) {
            map.performMarkerClick(marker);
            Intent next = AppHost.nextActivity();
            if (PhotoListActivity.class.getName().equals(next.getComponent().getClassName())) {
                photos = next;
            }
        }
        PhotoListActivity place = open(PhotoListActivity.class, photos);
        // Paths are compared as sets because the order of the grouped photos is not fixed.
        assertEquals(new HashSet<String>(Arrays.asList(near1.getList().get(0).getUrl(), near2.getList().get(0).getUrl())),
                new HashSet<String>(Arrays.asList(place.getIntent().getStringArrayExtra(PhotoListActivity.EXTRA_PATHS))));
        assertEquals(2, ((AbsListView) place.findViewById(R.id.allGrid)).getCount());

        UMSocialService.setShareResult(SHARE_MEDIA.QQ, StatusCode.ST_CODE_SUCCESSED);
        ((ViewGroup) footprints.findViewById(R.id.right_view)).getChildAt(0).performClick();
        View share = footprints.findViewById(R.id.photo_map_share_layout);
        AppHost.runUntil(() -> share.getVisibility() == View.VISIBLE);
        share.findViewById(R.id.share_qq).performClick();
        AppHost.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the share panel is hidden again.
        assertEquals(View.GONE, share.getVisibility());
    }

    // 69. Map of locations

    @Test
    public void theLocationsMapShowsItsPlacesAndOpensTheirPhotos() throws Exception {
        user(AppHost.newPhone(), "Me");
        String cafe = AppHost.publish("Cafe", 30.2500, 120.1500).getList().get(0).getUrl();
        String terrace = AppHost.publish("Cafe terrace", 30.2501, 120.1501).getList().get(0).getUrl();
        // The extras are built by hand under the exact keys the screen reads, with type 3 and
        // parallel arrays of two entries for two places.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowLocationActivity.class) // nothing in the app starts it
                .putExtra("type", 3)
                .putExtra("paths", new String[] { cafe, terrace })
                .putExtra("names", new String[] { "Cafe", "Cafe terrace" })
                .putExtra("ids", new long[] { 1, 2 })
                .putExtra("taks", new long[] { 1, 2 })
                .putExtra("latitudes", new double[] { 30.2500, 30.2501 })
                .putExtra("longitudes", new double[] { 120.1500, 120.1501 });
        ShowLocationActivity locations = Robolectric.buildActivity(ShowLocationActivity.class, intent).setup().get();
        assertEquals(locations.getString(R.string.foot_title), ((TextView) locations.findViewById(R.id.titleText)).getText().toString());
        BaiduMap map = map(locations);
        // The two places lie 0.0001 degrees apart and share one marker; tapping it passes both
        // paths in the given order.
        AppHost.runUntil(() -> map.getMarkers().size() == 1); // both places in one marker at this zoom
        map.performMarkerClick(map.getMarkers().get(0));
        PhotoListActivity photos = open(PhotoListActivity.class, AppHost.nextActivity());
        assertEquals(Arrays.asList(cafe, terrace), Arrays.asList(photos.getIntent().getStringArrayExtra(PhotoListActivity.EXTRA_PATHS)));
    }

    // helpers

    /** A new user with a nickname, signed in through the SDK; returns its uid. */
    private static String user(String phone, String nick) throws Exception {
        // Logs out first so the sign-up's session belongs to this user and the nickname update
        // lands on them.
        AlvabexSdk.getClient().logout();
        String uid = AppHost.signUp(phone, PASSWORD);
        User me = new User();
        me.setNick(nick);
        AppHost.call(cb -> AlvabexSdk.getClient().getUserService().setUserInfo(me, cb));
        return uid;
    }

    /** Logs in through the login screen and opens the Home tab. */
    private static MainActivity home(String phone) throws Exception {
        AlvabexSdk.getClient().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.layout_login_name)).setText(phone);
        ((EditText) login.findViewById(R.id.layout_login_password)).setText(PASSWORD);
        login.findViewById(R.id.layout_login_bt).performClick();
        Intent next = AppHost.nextActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The controller is kept in mainScreen so a test can later pause and resume this same
        // screen.
        mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = mainScreen.get();
        main.findViewById(R.id.main_buttom_bar_homepage).performClick();
        // Waits until the Home tab's fans figure exists and is shown, which confirms the tab
        // finished switching.
        AppHost.runUntil(() -> main.findViewById(R.id.fans_textview) != null && main.findViewById(R.id.fans_textview).isShown());
        return main;
    }

    /** The list of the screen's tab view of that class. */
    private static AbsListView list(Activity screen, Class<? extends View> tabView) {
        // Finds the tab view by class first, then its list, since several tabs use the same list
        // id.
        return (AbsListView) find(screen, tabView).findViewById(R.id.refresh_absListView);
    }

    /** The screen's first view of that class. */
    private static <T extends View> T find(Activity screen, Class<T> type) {
        List<View> views = new ArrayList<View>();
        views.add(screen.getWindow().getDecorView());
        // Breadth-first over the view tree: children are appended while the list is walked, so the
        // first match is the shallowest one.
        for (int i = 0; i < views.size(); i++) {
            if (type.isInstance(views.get(i))) {
                return type.cast(views.get(i));
            }
            for (int j = 0; views.get(i) instanceof ViewGroup && j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
                views.add(((ViewGroup) views.get(i)).getChildAt(j));
            }
        }
        // Throws when no view of that class is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The tab titled so, once shown. */
    private static View tab(Activity screen, int title) throws Exception {
        String text = screen.getString(title);
        ArrayList<View> found = new ArrayList<View>();
        // Each poll appends fresh matches, then drops those that are hidden or not an exact title
        // match, since findViewsWithText matches substrings regardless of case.
        AppHost.runUntil(() -> {
            screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (int i = found.size() - 1; i >= 0; i--) {
                if (!found.get(i).isShown() || !((TextView) found.get(i)).getText().toString().equals(text)) {
                    found.remove(i);
                }
            }
            return !found.isEmpty();
        });
        // Returns the parent of the first exact, shown match, meaning the tab rather than its
        // label.
        return (View) found.get(0).getParent();
    }

    /** The dialog now showing. */
    private static View dialog() {
        // The latest alert dialog's decor view, so each call sees whichever picker or report
        // dialog is open now.
        return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
    }

    /** Opens the city picker of a field and confirms the province at that place with its first city. */
    private static void pickCity(Activity screen, int field, int province) {
        screen.findViewById(field).performClick();
        ((WheelView) dialog().findViewById(R.id.id_province)).setCurrentItem(province);
        dialog().findViewById(R.id.btn_confirm).performClick();
    }

    /** The map stand-in behind the screen's footprint map. */
    private static BaiduMap map(Activity screen) {
        // The first MapView found breadth-first on the screen supplies the map whose markers are
        // checked.
        return find(screen, MapView.class).getMap();
    }

    private static void assertText(Activity screen, int id, String text) throws Exception {
        TextView view = (TextView) screen.findViewById(id);
        try {
            // On timeout, runUntil's AssertionError is replaced by one that states the expected
            // and the actual text.
            AppHost.runUntil(() -> text.equals(view.getText().toString()));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + text + " but was " + view.getText());
        }
    }

    /** Taps the list row showing the text; returns the screen it opens, if any. */
    private static Intent row(Activity screen, int listId, String text) throws Exception {
        return row(screen, (AbsListView) screen.findViewById(listId), text);
    }

    private static Intent row(Activity screen, AbsListView list, String text) throws Exception {
        // Waits until a row shows the text, then reads its adapter position.
        AppHost.runUntil(() -> position(list, text) >= 0);
        int position = position(list, text);
        // Subtracting the first visible position turns the adapter position into a child index, so
        // scrolled lists still tap the right row.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        // Idling the main looper runs work the click posted before the started intent is read; the
        // result is null when no screen was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
