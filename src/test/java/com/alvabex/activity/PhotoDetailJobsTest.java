/*
 * Robolectric tests that drive the photo-set detail screen end to end. The fake backend behind
 * AppHost, the SDK client and the real activities all take part. Each test starts the app, seeds
 * users and a set through SDK calls, and opens the detail screen from the follow feed, a category
 * or the author's homepage. It then clicks views and checks both the screen and the backend or
 * local database. The helpers share the fields author, me and set, so a publishing helper must run
 * before pid, and iFollowBo before anything that reads me. SDK calls act as the most recently
 * signed-up or logged-in user, which is why Al signs up last.
 */
package com.alvabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvabex.common.base.Page;
import com.alvabex.common.model.Comment;
import com.alvabex.common.model.Hot;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.common.model.Praise;
import com.alvabex.common.model.User;
import com.alvabex.map.ShowPhotoInMapActivity;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.AppPreferences;
import com.alvabex.util.DbManager;
import com.alvabex.util.IntentKeys;
import com.alvabex.view.FindConcernPeopleView;
import com.alvabex.view.FindTglView;
import com.alvabex.view.HomepageView;
import com.alvabex.view.PraiseHorizontalLayout;
import com.alvabex.view.TagView;
import com.alvabex.widget.PhotoItemView;
import com.brividor.AppHost;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 28-36: a photo set's detail screen, reached from the feed of people I follow or a category, and what a user does there. */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetailJobsTest {

    /**
     * Uid of the set's publisher, Bo. It is compared with intent extras, the report target and the
     * receiver of offline messages.
     */
    private String author;
    /**
     * Uid of the viewer, Al, set by iFollowBo. backend().photo(me, pid) reads per-user flags such
     * as ispraise, iscollect and isfan from Al's side.
     */
    private String me;
    /**
     * The published set that pid(index) reads. It is null until boPublishes or the report test's
     * own publish has run.
     */
    private PhotoSet set;

    /**
     * JUnit builds a new test instance per method, so the three fields start null in each test.
     */
    @Before
    public void startApp() throws Exception {
        // Every test runs against an app started here and stopped in stopApp.
        AppHost.start();
    }

    /**
     * Undoes the share test's forced outcome before stopping, so a later test sees no preset
     * WEIXIN result.
     */
    @After
    public void stopApp() throws Exception {
        // Passing null clears the result the share test sets to success.
        UMSocialService.setShareResult(SHARE_MEDIA.WEIXIN, null);
        AppHost.stop();
    }

    // --- 28. View a photo set ---

    @Test
    public void aSetFromTheFeedShowsItsPhotosTagsPlaceAuthorAndPraisersAndCountsTheView() throws Exception {
        // The set and author must exist before anyone can praise or follow.
        boPublishes();
        // A third user, Cy, praises picture 0 while signed in, so the count reads 1 without Al
        // having praised anything.
        signUpAs(AppHost.newPhone(), "Cy");
        AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi().addPraise(pid(0), cb));
        // Al signs up last and becomes the acting user for the detail screen and for reads through
        // me.
        iFollowBo();
        // openFromFeed returns only after Al's view of picture 0 is counted, so vtotal is already
        // 1 below.
        PhotoDetailActivity detail = openFromFeed();
        final PhotoItemView photo = photoView(detail);

        assertEquals("Bo", text(photo, R.id.name));
        // The place name appears twice, as the characterization and as the clickable location.
        assertEquals("West Lake", text(photo, R.id.characterization));
        assertEquals("West Lake", text(photo, R.id.local_view));
        // Tags arrive after the picture loads, so the check waits for both "lake" and "boat".
        AppHost.runUntil(() -> tags(photo, 0).size() == 2);
        assertEquals("lake", tags(photo, 0).get(0).getText().toString());
        assertEquals("1", text(photo, R.id.praise_count));
        // One child in the praise strip, the face of Cy.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.alvabex_detail_praise_list)).getChildCount());
        assertEquals(1, AppHost.backend().photo(me, pid(0)).getIntValue("vtotal"));

        ((ViewPager) photo.findViewById(R.id.detailsHorizontalScrollView)).setCurrentItem(1);
        assertEquals(pid(1), photo.getCurrentPhoto().getPid());
        AppHost.runUntil(() -> AppHost.backend().photo(me, pid(1)).getIntValue("vtotal") == 1);
        // The praise count follows the current picture: picture 1 has no praises.
        assertEquals("0", text(photo, R.id.praise_count));
    }

    // --- 29. Comment, reply, delete one's own comment ---

    @Test
    public void aCommentAndAReplyAppearAndReachTheAuthorAndOnesOwnCanBeDeleted() throws Exception {
        boPublishesAndIFollow();
        PhotoDetailActivity detail = openFromFeed();
        ListView list = (ListView) detail.findViewById(R.id.refresh_absListView);

        // Clicking comments_layout shows the input that comment() expects to be visible.
        photoView(detail).findViewById(R.id.comments_layout).performClick();
        comment(detail, "Lovely light");
        // Row 0 after the header is the comment just sent, named Al because Al is signed in.
        assertEquals("Al", rowText(list, 0, R.id.comments_item_name));
        assertEquals("Lovely light", rowText(list, 0, R.id.comments_item_comment));
        // Bo receives an offline message holding both the comment key and the text.
        assertTrue(authorIsTold("message:comment", "Lovely light"));

        // getChildAt counts the header, so child 1 at position 1 is the first comment. Tapping it
        // switches the input into reply mode.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The hint becomes the reply prefix followed by the nick of the comment's author.
        assertEquals("回复Al", ((EditText) detail.findViewById(R.id.alvabex_detail_comment_input)).getHint().toString());
        comment(detail, "Thanks");
        // The reply is shown in row 1 as prefix, name, a full-width colon, then the text.
        assertEquals("回复Al：Thanks", rowText(list, 1, R.id.comments_item_comment));
        List<Comment> stored = comments();
        // The stored reply's parentid is the cid of the comment it answers.
        assertEquals(stored.get(0).getCid(), stored.get(1).getParentid());

        // Position 2 is Al's own reply. Long-clicking it opens the action dialog, whose first
        // entry is used to delete, followed by the confirm button.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 2);
        ListView actions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.popup_comment_list_root);
        actions.performItemClick(actions.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // A count of 2 is the header plus one comment, so only the reply was removed; the backend
        // agrees with one comment.
        AppHost.runUntil(() -> list.getCount() == 2);
        assertEquals(1, comments().size());
    }

    @Test
    public void anEmptyCommentIsNotKeptAndAnothersCommentOffersNoDelete() throws Exception {
        // Bo is still signed in, so the comment below is Bo's and is another user's comment from
        // Al's view.
        boPublishes();
        final Comment mine = new Comment();
        mine.setPid(pid(0));
        mine.setContent("My favourite");
        AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi().addComment(mine, cb));
        iFollowBo();
        PhotoDetailActivity detail = openFromFeed();
        final ListView list = (ListView) detail.findViewById(R.id.refresh_absListView);
        // A count of 2 is the header plus Bo's comment.
        AppHost.runUntil(() -> list.getCount() == 2);

        photoView(detail).findViewById(R.id.comments_layout).performClick();
        // Sending with the input empty; the input is then opened again for a real comment.
        detail.findViewById(R.id.alvabex_detail_comment_complete).performClick();
        photoView(detail).findViewById(R.id.comments_layout).performClick();
        comment(detail, "Lovely light");
        // Two comments are stored, Bo's and Al's, so the empty send kept nothing.
        assertEquals(2, comments().size());
        // Three rows: the header plus two comments.
        assertEquals(3, list.getCount());

        // The dialog shown before the long click is kept so a new one can be detected.
        Dialog before = ShadowDialog.getLatestDialog();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        // Long-clicking Bo's comment at position 1 opens no dialog, so the latest dialog is still
        // the same object.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    // --- 30. Praise, unpraise, list the praisers ---

    @Test
    public void praiseAndUnpraiseChangeTheCountAndStripAndThePraisersAreListed() throws Exception {
        boPublishes();
        // Seven fans each sign up and praise picture 0 as themselves.
        for (int i = 0; i < 7; i++) {
            signUpAs(AppHost.newPhone(), "Fan" + i);
            AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi().addPraise(pid(0), cb));
        }
        iFollowBo();
        PhotoDetailActivity detail = openFromFeed();
        final PhotoItemView photo = photoView(detail);
        final PraiseHorizontalLayout strip = (PraiseHorizontalLayout) detail.findViewById(R.id.alvabex_detail_praise_list);
        // The strip shows one face per praiser, seven in all.
        AppHost.runUntil(() -> strip.getChildCount() == 7);

        // Al's tap on praise raises the count from 7 to 8, sets ispraise for Al and stores a
        // Praise row locally.
        photo.findViewById(R.id.praise_layout).performClick();
        AppHost.runUntil(() -> "8".equals(text(photo, R.id.praise_count)));
        assertEquals(1, AppHost.backend().photo(me, pid(0)).getIntValue("ispraise"));
        assertTrue(praisedInDb());
        AppHost.runUntil(() -> strip.getChildCount() == 8); // seven faces and "more"

        // Child 7 is the "more" entry after seven faces. It opens the list of all praisers.
        strip.getChildAt(7).performClick();
        Intent praisers = AppHost.nextActivity();
        assertEquals(UserOfPriaseActivity.class.getName(), praisers.getComponent().getClassName());
        // Built from the captured intent, so the activity receives the same extras the tap sent.
        UserOfPriaseActivity users = Robolectric.buildActivity(UserOfPriaseActivity.class, praisers).setup().get();
        final ListView list = (ListView) users.findViewById(R.id.refresh_absListView);
        // No header rows here: 8 rows for 8 praisers.
        AppHost.runUntil(() -> list.getCount() == 8);
        // Al praised last yet appears in row 0, so the list puts the newest praise first.
        assertEquals("Al", rowText(list, 0, R.id.praise_item_name));

        // A second tap unpraises: the count returns to 7 and ispraise to 0.
        photo.findViewById(R.id.praise_layout).performClick();
        AppHost.runUntil(() -> "7".equals(text(photo, R.id.praise_count)));
        assertEquals(0, AppHost.backend().photo(me, pid(0)).getIntValue("ispraise"));
        // Checked without waiting, since the strip shrinks back to seven faces with no "more" by
        // the time the count reads 7.
        assertEquals(7, strip.getChildCount());
    }

    // --- 31. Collect ---

    @Test
    public void theFavouriteButtonCollectsAndUncollects() throws Exception {
        boPublishesAndIFollow();
        PhotoDetailActivity detail = openFromFeed();
        final PhotoItemView photo = photoView(detail);
        // The favour icon's drawable is compared by the resource it was created from.
        final ImageView favour = (ImageView) photo.findViewById(R.id.favour_view);

        // Collecting swaps the icon to detail_favour_on and notifies the author with the photo id.
        photo.findViewById(R.id.favour_layout).performClick();
        AppHost.runUntil(() -> shadowOf(favour.getDrawable()).getCreatedFromResId() == R.drawable.detail_favour_on);
        // The first page of Al's collections now lists the one collected set.
        List<?> collects = (List<?>) AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi().collect(me, new Page(), cb)).get("list");
        assertEquals(1, collects.size());
        assertTrue(authorIsTold("message:collect", pid(0)));

        // A second tap uncollects and restores the plain icon.
        photo.findViewById(R.id.favour_layout).performClick();
        AppHost.runUntil(() -> shadowOf(favour.getDrawable()).getCreatedFromResId() == R.drawable.detail_favour);
        assertEquals(0, AppHost.backend().photo(me, pid(0)).getIntValue("iscollect"));
    }

    // --- 32. Follow or unfollow the author ---

    @Test
    public void theFollowButtonUnfollowsAndFollowsTheAuthor() throws Exception {
        boPublishesAndIFollow();
        PhotoDetailActivity detail = openFromFeed();
        final PhotoItemView photo = photoView(detail);
        // iFollowBo already followed Bo, so the button starts in the followed state.
        assertEquals("已关注", text(photo, R.id.follow_view));

        // Each tap flips both the label and the isfan flag that the backend reports for Al.
        photo.findViewById(R.id.follow_view).performClick();
        AppHost.runUntil(() -> "关注".equals(text(photo, R.id.follow_view)));
        assertEquals(0, AppHost.backend().photo(me, pid(0)).getIntValue("isfan"));

        photo.findViewById(R.id.follow_view).performClick();
        AppHost.runUntil(() -> "已关注".equals(text(photo, R.id.follow_view)));
        assertEquals(1, AppHost.backend().photo(me, pid(0)).getIntValue("isfan"));
    }

    // --- 33. Report another's photo, delete one's own ---

    @Test
    public void anothersPhotoIsReportedWithItsReasonAndOnesOwnSetIsDeleted() throws Exception {
        // The phone is kept to log in as Bo later with the password used by signUpAs.
        String authorPhone = AppHost.newPhone();
        author = signUpAs(authorPhone, "Bo");
        // An earlier "Old Town" set exists only to remain after the West Lake set is deleted. set
        // holds West Lake, so pid refers to its pictures.
        AppHost.publish("Old Town", 30.26, 120.16);
        set = AppHost.publish(2, "West Lake", 30.25, 120.15, "lake", "boat");
        iFollowBo();
        PhotoDetailActivity detail = openFromFeed();
        // For another user's photo, menu item 0 is the report entry.
        titleMore(detail);
        chooseMenuItem(0); // 举报
        // The dialog's root view is reached through the checkbox so its buttons can be found.
        View report = ShadowDialog.getLatestDialog().findViewById(R.id.report_type_political_cb).getRootView();
        // Confirming before a type is chosen only shows the type tip.
        report.findViewById(R.id.confirm_btn).performClick();
        assertEquals(detail.getString(R.string.report_type_tips), ShadowToast.getTextOfLatestToast());
        // Choosing the political type and typing a reason makes the second confirm send the
        // report.
        report.findViewById(R.id.report_type_political_cb).performClick();
        ((EditText) report.findViewById(R.id.report_content)).setText("a banner");
        report.findViewById(R.id.confirm_btn).performClick();
        awaitToast(detail.getString(R.string.report_result_suc));
        // The newest report carries the type label, the id of picture 0 and Bo's uid as the
        // target.
        List<JSONObject> reports = AppHost.backend().reports();
        JSONObject sent = reports.get(reports.size() - 1);
        assertEquals("政治", sent.getString("type"));
        assertEquals(pid(0), sent.getString("photoid"));
        assertEquals(author, sent.getString("tuid"));

        // Logging out and in as Bo makes the following screens act as the owner.
        AlvabexSdk.getClient().logout();
        AppHost.call(cb -> AlvabexSdk.getClient().login(authorPhone, "pass1234", cb));
        MainActivity main = openMain();
        main.findViewById(R.id.main_buttom_bar_homepage).performClick();
        AppHost.runUntil(() -> find(main.getWindow().getDecorView(), HomepageView.class) != null);
        final ListView grid = (ListView) find(main.getWindow().getDecorView(), HomepageView.class).findViewById(R.id.refresh_absListView);
        // Two sets under the headers: Old Town and West Lake.
        AppHost.runUntil(() -> grid.getCount() == grid.getHeaderViewsCount() + 2);
        // The first row after the headers holds the West Lake set, whose pictures the loop below
        // deletes by pid.
        View row = grid.getAdapter().getView(grid.getHeaderViewsCount(), null, grid);
        find(row.findViewById(R.id.thumbnailGallery), ImageView.class).performClick();
        PhotoDetailActivity own = open(PhotoDetailActivity.class, AppHost.nextActivity());
        // Runs once per picture. On the owner's screen, menu item 0 deletes, and a confirm
        // follows.
        for (int picture = 0; picture < 2; picture++) {
            titleMore(own);
            chooseMenuItem(0); // 删除
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
            final String deleted = pid(picture);
            // The wait ends when the screen finishes or moves off the deleted picture; the backend
            // then returns null for it.
            AppHost.runUntil(() -> own.isFinishing() || !deleted.equals(photoView(own).getCurrentPhoto().getPid()));
            assertNull(AppHost.backend().photo(author, deleted));
        }
        // Deleting the last picture of the set finishes the detail screen.
        assertTrue(own.isFinishing());
        find(main.getWindow().getDecorView(), HomepageView.class).onRefresh2();
        // After a refresh only one set is left, and its first picture's location is Old Town.
        AppHost.runUntil(() -> grid.getCount() == grid.getHeaderViewsCount() + 1);
        PhotoSet left = (PhotoSet) grid.getAdapter().getItem(grid.getHeaderViewsCount());
        assertEquals("Old Town", left.getList().get(0).getLoc());
    }

    // --- 34. Share ---

    @Test
    public void sharingHandsTheSetToEachPlatformAndShowsItsResult() throws Exception {
        boPublishesAndIFollow();
        PhotoDetailActivity detail = openFromFeed();
        View shareLayout = detail.findViewById(R.id.alvabex_detail_sheare_layout);
        // Parallel arrays: tapping targets[i] is expected to share to platforms[i].
        int[] targets = { R.id.share_wxhy, R.id.share_wx, R.id.share_weibo, R.id.share_qq, R.id.share_qzone };
        SHARE_MEDIA[] platforms = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE };
        for (int i = 0; i < targets.length; i++) {
            // The share panel is opened again in each round before its target is tapped.
            photoView(detail).findViewById(R.id.share_layout).performClick();
            assertEquals(View.VISIBLE, shareLayout.getVisibility());
            // Resetting toasts lets awaitToast see only this round's result.
            ShadowToast.reset();
            shareLayout.findViewById(targets[i]).performClick();
            // With no result forced, each platform reports failure. The text handed over starts
            // with the prefix and the place, then a link containing picture 0's id.
            awaitToast("分享失败");
            String posted = UMSocialService.sharedContent(platforms[i]);
            assertTrue(posted, posted.startsWith("分享一组足迹照片：West Lake http") && posted.contains(pid(0)));
        }
        // Forcing success for WEIXIN, the platform behind share_wxhy, yields the success toast.
        UMSocialService.setShareResult(SHARE_MEDIA.WEIXIN, StatusCode.ST_CODE_SUCCESSED);
        photoView(detail).findViewById(R.id.share_layout).performClick();
        shareLayout.findViewById(R.id.share_wxhy).performClick();
        awaitToast("分享成功");
    }

    // --- 35. Full screen ---

    @Test
    public void fullScreenOpensAtTheTappedPictureFromTheDetailAndFromTheMapsClusterGrid() throws Exception {
        boPublishesAndIFollow();
        PhotoDetailActivity detail = openFromCategory();
        PhotoItemView photo = photoView(detail);
        ((ViewPager) photo.findViewById(R.id.detailsHorizontalScrollView)).setCurrentItem(1);
        photo.findViewById(R.id.checkphoto).performClick();
        PhotoActivity full = open(PhotoActivity.class, AppHost.nextActivity());
        ViewPager pager = (ViewPager) full.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        // The full-screen pager can still move back to the first picture.
        pager.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());

        // The route-map button opens the author's footprint map.
        assertEquals(View.VISIBLE, photo.findViewById(R.id.photo_roadmap).getVisibility());
        photo.findViewById(R.id.photo_roadmap).performClick();
        Intent footprints = AppHost.nextActivity();
        assertEquals(author, footprints.getStringExtra("uid"));
        ShowPhotoInMapActivity map = open(ShowPhotoInMapActivity.class, footprints);
        // The map view is found in the map activity's window; markers load asynchronously.
        com.baidu.mapapi.map.BaiduMap baiduMap = find(map.getWindow().getDecorView(), com.baidu.mapapi.map.MapView.class).getMap();
        AppHost.runUntil(() -> !baiduMap.getMarkers().isEmpty());
        // Clicking the first marker opens a grid of that cluster's two pictures.
        baiduMap.performMarkerClick(baiduMap.getMarkers().get(0));
        PhotoListActivity grid = open(PhotoListActivity.class, AppHost.nextActivity());
        android.widget.GridView cells = (android.widget.GridView) grid.findViewById(R.id.allGrid);
        assertEquals(2, cells.getCount());
        // Tapping cell 1 opens full screen at position 1 with both picture urls.
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        Intent fullFromGrid = AppHost.nextActivity();
        assertEquals(1, fullFromGrid.getIntExtra(PhotoActivity.EXTRA_POSITION, -1));
        assertEquals(2, fullFromGrid.getStringArrayExtra(PhotoActivity.EXTRA_URLS).length);
    }

    // --- 36. Open the author, place, tag, chat or route map ---

    @Test
    public void theAvatarPlaceTagAndRoadMapOpenTheirScreens() throws Exception {
        boPublishesAndIFollow();
        PhotoDetailActivity detail = openFromCategory();
        final PhotoItemView photo = photoView(detail);

        // Tapping the avatar opens the author's homepage keyed by Bo's uid.
        photo.findViewById(R.id.head_image).performClick();
        Intent homepage = AppHost.nextActivity();
        assertEquals(HomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(author, homepage.getStringExtra(IntentKeys.userDataKey));

        // Tapping the place passes picture 0's circleid and location name.
        photo.findViewById(R.id.local_view).performClick();
        Intent place = AppHost.nextActivity();
        assertEquals(LigeanceDetailActivity.class.getName(), place.getComponent().getClassName());
        assertEquals(set.getList().get(0).circleid, place.getStringExtra(LigeanceDetailActivity.CIRCLE_ID_EXTRA));
        assertEquals("West Lake", place.getStringExtra(LigeanceDetailActivity.LOC_EXTRA));

        AppHost.runUntil(() -> tags(photo, 0).size() == 2);
        // Tag 1 is "boat". Its Hot extra carries that name to the label screen.
        tags(photo, 0).get(1).performClick();
        Intent label = AppHost.nextActivity();
        assertEquals(LabelDetailActivity.class.getName(), label.getComponent().getClassName());
        assertEquals("boat", ((Hot) label.getSerializableExtra(IntentKeys.hotKey)).name);

        // The title shows the set's place, and both the is_photo_gl mark and the route-map button
        // are visible.
        assertEquals("West Lake", text(photo, R.id.photo_title));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.is_photo_gl).getVisibility());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.photo_roadmap).getVisibility());
        photo.findViewById(R.id.photo_roadmap).performClick();
        Intent map = AppHost.nextActivity();
        assertEquals(ShowPhotoInMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(author, map.getStringExtra("uid"));
        // The map intent carries the author and a list of the set's two pictures.
        assertEquals(2, ((List<?>) map.getSerializableExtra("photoSet")).size());
    }

    // --- the set, the users, the screens ---

    private void boPublishesAndIFollow() throws Exception {
        // The shared setup for most tests: Bo's set, then Al following Bo.
        boPublishes();
        iFollowBo();
    }

    /** Bo publishes a set of two pictures at West Lake. */
    private void boPublishes() throws Exception {
        // After this call Bo is signed in, so the two-picture West Lake set is published as Bo
        // with tags "lake" and "boat".
        author = signUpAs(AppHost.newPhone(), "Bo");
        set = AppHost.publish(2, "West Lake", 30.25, 120.15, "lake", "boat");
    }

    /** I sign up as Al and follow Bo. */
    private void iFollowBo() throws Exception {
        // Al signs up after Bo's set exists, and addConcern runs as Al.
        me = signUpAs(AppHost.newPhone(), "Al");
        AppHost.call(cb -> AlvabexSdk.getClient().getBaseApi().addConcern(author, cb));
    }

    /**
     * AppHost.signUp returns the new uid. The nick is then set through the SDK, and the fixed
     * password is the one the report test logs in with.
     */
    private static String signUpAs(String phone, String nick) throws Exception {
        final User user = new User();
        user.setUid(AppHost.signUp(phone, "pass1234"));
        user.setNick(nick);
        AppHost.call(cb -> AlvabexSdk.getClient().getBaseApi().setUserInfo(user, cb));
        return user.getUid();
    }

    /**
     * Reads the pid of picture index in set, so it needs set to be published first.
     */
    private String pid(int index) {
        return set.getList().get(index).getPid();
    }

    /**
     * Clears the first-start preference and passes checkLogin as false before building
     * MainActivity. The feed, category and homepage paths all start here.
     */
    private static MainActivity openMain() {
        new AppPreferences(RuntimeEnvironment.getApplication()).setFirstStartApp(false);
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("checkLogin", false)).setup().get();
    }

    /** The Ligeance tab's "people I follow" tab: taps the set's first picture and waits for the detail to load. */
    private PhotoDetailActivity openFromFeed() throws Exception {
        // Tab title 1 of the Ligeance tab shows the feed of people Al follows.
        MainActivity main = openMain();
        main.ligeanceFragment.getTabTitleViews2()[1].performClick();
        final ListView feed = (ListView) find(main.getWindow().getDecorView(), FindConcernPeopleView.class)
                .findViewById(R.id.refresh_absListView);
        // The wait ends once a row beyond the headers exists, which is Bo's set.
        AppHost.runUntil(() -> feed.getChildCount() > feed.getHeaderViewsCount());
        ViewPager pictures = (ViewPager) feed.getChildAt(feed.getHeaderViewsCount()).findViewById(R.id.detailsHorizontalScrollView);
        // Pages of this pager are tagged with their index, so tag 0 is the first picture.
        pictures.findViewWithTag(0).findViewById(R.id.alvabex_detail_photo).performClick();
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, AppHost.nextActivity());
        // open asserts the intent targets PhotoDetailActivity. The vtotal wait marks that the
        // detail has loaded and counted Al's view.
        AppHost.runUntil(() -> AppHost.backend().photo(me, pid(0)).getIntValue("vtotal") > 0);
        return detail;
    }

    /** The set in a category: the Find tab's category row, its first set tapped; waits for the detail to load. */
    private PhotoDetailActivity openFromCategory() throws Exception {
        // Puts the set's gid into a category so the Find tab lists exactly one category row.
        AppHost.backend().publishCategory("t1", "Scenery", set.getGid());
        MainActivity main = openMain();
        main.findViewById(R.id.main_buttom_bar_find).performClick();
        AppHost.runUntil(() -> find(main.getWindow().getDecorView(), FindTglView.class) != null);
        ListView categories = (ListView) find(main.getWindow().getDecorView(), FindTglView.class).findViewById(R.id.refresh_absListView);
        AppHost.runUntil(() -> categories.getAdapter().getCount() == 1);
        // The category row is built fresh from the adapter rather than taken from the screen, and
        // its grid's first set is tapped.
        AbsListView sets = (AbsListView) categories.getAdapter().getView(0, null, categories).findViewById(R.id.world_tgl_gridView);
        sets.performItemClick(sets.getAdapter().getView(0, null, sets), 0, 0);
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, AppHost.nextActivity());
        AppHost.runUntil(() -> AppHost.backend().photo(me, pid(0)).getIntValue("vtotal") > 0);
        return detail;
    }

    /**
     * The first PhotoItemView found depth-first under detailView.
     */
    private static PhotoItemView photoView(PhotoDetailActivity detail) {
        return find(detail.detailView, PhotoItemView.class);
    }

    /** The tags shown on a picture of the set. */
    private static List<TagView> tags(PhotoItemView photo, int index) {
        // Picks the pager page tagged index and returns every child of its tag panel, each cast to
        // TagView.
        ViewPager pager = (ViewPager) photo.findViewById(R.id.detailsHorizontalScrollView);
        List<TagView> tags = new ArrayList<TagView>();
        ViewGroup panel = (ViewGroup) pager.findViewWithTag(index).findViewById(R.id.tag_panel);
        for (int j = 0; j < panel.getChildCount(); j++) {
            tags.add((TagView) panel.getChildAt(j));
        }
        return tags;
    }

    /** Opens the comment input (already shown), types and sends, and waits for the comment to be listed. */
    private static void comment(PhotoDetailActivity detail, String text) throws Exception {
        // Remembers the row count so the wait ends only once a new row is listed.
        final ListView list = (ListView) detail.findViewById(R.id.refresh_absListView);
        final int before = list.getCount();
        ((EditText) detail.findViewById(R.id.alvabex_detail_comment_input)).setText(text);
        detail.findViewById(R.id.alvabex_detail_comment_complete).performClick();
        AppHost.runUntil(() -> list.getCount() > before);
    }

    /**
     * Reads the first page of comments on picture 0 from the backend as the acting user.
     */
    private List<Comment> comments() throws Exception {
        @SuppressWarnings("unchecked")
        List<Comment> list = (List<Comment>) AppHost.call(cb -> AlvabexSdk.getClient().getPhotoApi()
                .requestComments(pid(0), new Page(), cb)).get("list");
        // A null list becomes empty, so a size of 0 can be asserted after every comment is
        // deleted.
        return list == null ? new ArrayList<Comment>() : list;
    }

    /** Whether a message the author was sent (kept while the author is not connected) holds all the parts. */
    private boolean authorIsTold(String... parts) throws Exception {
        // True as soon as one offline message for the author contains every part. It is false when
        // there are no messages, and with no parts given any message matches.
        for (String message : AppHost.backend().offlineMessages(author)) {
            boolean all = true;
            for (String part : parts) {
                all &= message.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans every local Praise row for one by Al on picture 0.
     */
    private boolean praisedInDb() {
        for (Praise praise : DbManager.getInstance().getPraiseDao().loadAll()) {
            if (me.equals(praise.getUid()) && pid(0).equals(praise.getPhotoid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first child of the title bar's right_view is the "more" button.
     */
    private static void titleMore(Activity activity) {
        ((ViewGroup) activity.findViewById(R.id.right_view)).getChildAt(0).performClick();
    }

    /** Taps an item of the title-bar "more" menu. */
    private static void chooseMenuItem(int position) {
        // The menu is the latest popup window. The item's view is built fresh from the adapter for
        // the click.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView().findViewById(R.id.listview_popup);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    /**
     * Assumes the view with the given id is a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Skips the header rows, so with one header, row 0 is position 1. The row is built from the
     * adapter, so it works even off screen.
     */
    private static String rowText(ListView list, int row, int id) {
        int position = list.getHeaderViewsCount() + row;
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /**
     * Waits until the latest toast's text equals the given text.
     */
    private static void awaitToast(final String text) throws Exception {
        AppHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Checks the intent targets the expected class before building, so a wrong screen fails with
     * both class names.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first pre-order search: the view itself is returned if it matches; otherwise the first
     * match among its descendants, or null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
